/*
 * Reports a click to the Fragment_NameCardList_Adapter's joinClickListener with the group and
 * child positions captured at construction, if a listener is set.
 */
package com.taltaro.gao.view_model;

import android.view.View;

class NameCardFirstClickListener implements View.OnClickListener {
	final Fragment_NameCardList_Adapter adapter;
	final int groupPosition;
	final int childPosition;
	
    NameCardFirstClickListener(Fragment_NameCardList_Adapter adapter,int g,int c) { 
    	this.adapter=adapter;
    groupPosition=g;
    childPosition=c;}

    public void onClick(View v) {
     
  	  if (adapter.joinClickListener != null ) {

  		// Both boolean flags of onItemClick are passed as false.
  		adapter.joinClickListener.onItemClick(false, false, groupPosition, childPosition);
}
}
}
