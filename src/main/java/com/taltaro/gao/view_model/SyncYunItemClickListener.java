/*
 * Callback receiving the clicked action's view id and the row position.
 */
package com.taltaro.gao.view_model;

public interface SyncYunItemClickListener {
	public void mainActivity_Big_AdapterClickListener( int viewId,int position);

}
