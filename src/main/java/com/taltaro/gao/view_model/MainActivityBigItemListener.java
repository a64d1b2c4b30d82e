/*
 * Callback that MainActivityBigClickListener invokes with the clicked row's position.
 */
package com.taltaro.gao.view_model;

public interface MainActivityBigItemListener {
	public void mainActivity_Big_AdapterClickListener( int position);

}
