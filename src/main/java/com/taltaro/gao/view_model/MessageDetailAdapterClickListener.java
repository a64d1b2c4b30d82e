package com.taltaro.gao.view_model;

/**
 * Messagedetail_Adapter的点击回调接口
 */
public interface MessageDetailAdapterClickListener {
	/**
	 * 表示其中一个控件的click事件
	 * 
	 * @param viewId
	 *            被点击控件的id
	 */
	public abstract void Message_Detail_AdapterOnClickListener(int viewId);

}
