/*
 * Holds the title text view of one group header along with its Fragment_NameCardList_Adapter.
 */
package com.taltaro.gao.view_model;

import android.widget.TextView;

public class NameCardGroupHolder {
	final Fragment_NameCardList_Adapter adapter;
	
	public NameCardGroupHolder(Fragment_NameCardList_Adapter adapter){
	this.adapter=adapter;}
	
	
	  public TextView titleText;
	  
}
