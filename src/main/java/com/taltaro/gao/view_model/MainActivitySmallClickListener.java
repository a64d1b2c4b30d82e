/*
 * Passes a click to the MainActivity_Small_Adapter's joinClickListener with the position stored at
 * construction, ignoring which view was clicked.
 */
package com.taltaro.gao.view_model;

import android.view.View;

class MainActivitySmallClickListener implements View.OnClickListener {
	final MainActivity_Small_Adapter adapter;
	final int position;
	
    MainActivitySmallClickListener(MainActivity_Small_Adapter adapter,int pos) { 
    	this.adapter=adapter;
    	position=pos;}

    public void onClick(View v) {
     
  	  // If no listener is registered, the click is dropped.
  	  if (adapter.joinClickListener != null ) {

  		adapter.joinClickListener.mainActivity_Small_AdapterClickListener( position);
}
}
}
