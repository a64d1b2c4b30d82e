/*
 * Turns a click into a call to the Main_SlideDrawer_Adapter's registered listener, carrying no
 * position or view.
 */
package com.taltaro.gao.view_model;

import android.view.View;

class SlideDrawerClickListener implements View.OnClickListener {
	final Main_SlideDrawer_Adapter adapter;
	
    SlideDrawerClickListener(Main_SlideDrawer_Adapter adapter) { this.adapter=adapter;}

    public void onClick(View v) {
     
  	  // Clicks are dropped while no listener is registered.
  	  if (adapter.main_SlideDrawer_AdapterClickListener != null ) {

  		adapter.main_SlideDrawer_AdapterClickListener.main_SlideDrawer_Adapter_OnClick();
}
}
}
