/*
 * Plain container for one MainActivity_Big_Adapter row's views: six text views, a round progress
 * bar, a download view and two relative layouts. The fields are public and stay null until
 * assigned.
 */
package com.taltaro.gao.view_model;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaro.gao.viewhelper.mywidget.RoundProgressBar;

public final class MainActivityBigViewHolder {
	final  MainActivity_Big_Adapter adapter;
	
	public MainActivityBigViewHolder(MainActivity_Big_Adapter adapter){
	this.adapter=adapter;}
	
	  public TextView typeText;
	  
	  public TextView timeText;
	  
	  public TextView nameText;
	  

	
	  public TextView dateText;
	  
	  public TextView addressText;
	  
	  public TextView downloadText;
	  
	  public RoundProgressBar downloadProgress;
	  
	  public View downloadView;
	  public RelativeLayout backLayout;
	  public RelativeLayout contentLayout;


}
