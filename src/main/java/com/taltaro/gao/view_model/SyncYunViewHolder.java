/*
 * Plain container for one Fragment_Sync_Yun_Adapter row: six text views, a round progress bar,
 * download and delete views, and two relative layouts. All fields are public and stay null until
 * assigned.
 */
package com.taltaro.gao.view_model;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaro.gao.viewhelper.mywidget.RoundProgressBar;

public final class SyncYunViewHolder {
	final  Fragment_Sync_Yun_Adapter adapter;
	
	public SyncYunViewHolder(Fragment_Sync_Yun_Adapter adapter){
	this.adapter=adapter;}
	
	  public TextView typeText;
	  
	  public TextView timeText;
	  
	  public TextView nameText;
	  

	
	  public TextView dateText;
	  
	  public TextView addressText;
	  
	  public TextView downloadText;
	  
	  public RoundProgressBar downloadProgress;
	  
	  public View downloadView;
	  
	  public View deleteView;
	  public RelativeLayout backLayout;
	  public RelativeLayout contentLayout;


}
