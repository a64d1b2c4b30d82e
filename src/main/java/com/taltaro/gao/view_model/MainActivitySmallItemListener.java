/*
 * Callback that MainActivitySmallClickListener calls with the position of the clicked row.
 */
package com.taltaro.gao.view_model;

public interface MainActivitySmallItemListener {
	public void mainActivity_Small_AdapterClickListener( int position);

}
