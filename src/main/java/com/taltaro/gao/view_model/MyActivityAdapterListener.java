package com.taltaro.gao.view_model;

/**
 * 表示MyActivity类与其中的Adapter类之间的接口，用于处理MyActivity中的任何事件
 * 
 * 
 */
public interface MyActivityAdapterListener {
	/**
	 * 表示MyActivity其中一项的click事件
	 * 
	 * @param position
	 */
	public abstract void onMyActivityItemClick(int position);
}
