package com.taltaro.gao.view_model;

/**
 * 表示MyMessage界面Activity与其中的Adapter类之间的接口，用于处理MyMessage类中的任何事件
 * 
 * 
 */
public interface MyMessageActionListener {
	/**
	 * 表示MyMessage其中一项的click事件，action指明是什么事件
	 * 
	 * @param action
	 * @param position
	 */
	public abstract void onMessageAction(int action, int position);
}
