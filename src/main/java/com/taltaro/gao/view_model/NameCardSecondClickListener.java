/*
 * Forwards a click to the Fragment_NameCardList_Adapter's joinClickListener with the group and
 * child positions fixed at construction, when a listener is set.
 */
package com.taltaro.gao.view_model;

import android.view.View;

class NameCardSecondClickListener implements View.OnClickListener {
	final Fragment_NameCardList_Adapter adapter;
	final int groupPosition;
	final int childPosition;
	
    NameCardSecondClickListener(Fragment_NameCardList_Adapter adapter,int g,int c) { 
    	this.adapter=adapter;
    groupPosition=g;
    childPosition=c;}

    public void onClick(View v) {
     
  	  if (adapter.joinClickListener != null ) {

  		// Unlike NameCardFirstClickListener, this passes true as the second flag.
  		adapter.joinClickListener.onItemClick(false, true, groupPosition, childPosition);
}
}
}
