package com.taltaro.gao.view_model;

/**
 * Package_Activity_Contact_Adapter的点击回调接口
 * 
 * 
 */
public interface ContactClickListener {
	/**
	 * 表示联系人列表其中一项的click事件
	 * 
	 * @param resourceid
	 *            被点击控件的id
	 * @param position
	 *            数据列表对应位置
	 */
	public abstract void package_Activity_Contact_AdapterOnClickListener(
			int resourceid, int position);
}
