/*
 * Plain container for one MainActivity_Small_Adapter row: five text views, a round progress bar, a
 * download view and an image view. All are public and null until assigned.
 */
package com.taltaro.gao.view_model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltaro.gao.viewhelper.mywidget.RoundProgressBar;

public final class MainActivitySmallViewHolder {
	final  MainActivity_Small_Adapter adapter;
	
	public MainActivitySmallViewHolder(MainActivity_Small_Adapter adapter){
	this.adapter=adapter;}
	
	  public TextView typeText;
	  
	  
	  public TextView nameText;
	  
	  public TextView timeText;
	  
	
	  public TextView dateText;
	  
	  public TextView addressText;
	  
	  
	  public RoundProgressBar downloadProgress;
	  
	  public View downloadView;
	  
	  public ImageView imageView;


}
