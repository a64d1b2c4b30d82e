/*
 * Callback run by SlideDrawerClickListener when its view is clicked.
 */
package com.taltaro.gao.view_model;

public interface SlideDrawerListener {
	public void main_SlideDrawer_Adapter_OnClick();
}
