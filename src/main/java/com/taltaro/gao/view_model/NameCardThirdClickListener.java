/*
 * Forwards a click to the adapter's joinClickListener with the stored group and child positions,
 * but only when a listener is registered.
 */
package com.taltaro.gao.view_model;

import android.view.View;

class NameCardThirdClickListener implements View.OnClickListener {
	final Fragment_NameCardList_Adapter adapter;
	final int groupPosition;
	final int childPosition;
	
    NameCardThirdClickListener(Fragment_NameCardList_Adapter adapter,int g,int c) { 
    	this.adapter=adapter;
    groupPosition=g;
    childPosition=c;}

    public void onClick(View v) {
     
  	  if (adapter.joinClickListener != null ) {

  		// Sends the same flags as NameCardSecondClickListener: false, then true.
  		adapter.joinClickListener.onItemClick(false, true, groupPosition, childPosition);
}
}
}
