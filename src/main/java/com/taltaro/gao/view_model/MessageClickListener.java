package com.taltaro.gao.view_model;

/**
 * 表示MyMessage界面Activity与其中的Adapter类之间的接口，用于处理MyMessage类中的任何事件
 * 
 * 
 */
public interface MessageClickListener {
	/**
	 * 表示MyMessage其中一项的click事件，type指明是什么事件
	 * 
	 * @param type
	 * @param position
	 */
	public abstract void myMessage_AdapterClickListener(int type, int position);
}
