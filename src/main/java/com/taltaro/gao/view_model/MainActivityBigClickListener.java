/*
 * Relays a click to the MainActivity_Big_Adapter's joinClickListener, passing only the position
 * fixed at construction and not the clicked view.
 */
package com.taltaro.gao.view_model;

import android.view.View;

class MainActivityBigClickListener implements View.OnClickListener {
	final MainActivity_Big_Adapter adapter;
	final int position;
	
    MainActivityBigClickListener(MainActivity_Big_Adapter adapter,int pos) { 
    	this.adapter=adapter;
    	position=pos;}

    public void onClick(View v) {
     
  	  // Does nothing while no listener is set.
  	  if (adapter.joinClickListener != null ) {

  		adapter.joinClickListener.mainActivity_Big_AdapterClickListener( position);
}
}
}
