package com.taltaro.gao.view_model;

import android.view.View;

/**
 * Reports a long press on a card row with the first flag true (a plain tap sends false), and the
 * captured group and child positions; nothing happens while joinClickListener is null.
 */
class NameCardLongClickListener implements View.OnLongClickListener {
	final Fragment_NameCardList_Adapter adapter;
	final int groupPosition;
	final int childPosition;
	
    NameCardLongClickListener(Fragment_NameCardList_Adapter adapter,int g,int c) { 
    	this.adapter=adapter;
    groupPosition=g;
    childPosition=c;}

    public boolean onLongClick(View v) {
     
  	  if (adapter.joinClickListener != null ) {

  		adapter.joinClickListener.onItemClick(true, false, groupPosition, childPosition);
  		return true;
}
  	  return false;
}
}
