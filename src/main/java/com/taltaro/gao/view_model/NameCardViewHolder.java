/*
 * Container for one name-card child row: name and label text views, a circular avatar, an icon,
 * the row layout and an action button, plus the owning adapter.
 */
package com.taltaro.gao.view_model;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaro.gao.viewhelper.mywidget.CircularImage;

public class NameCardViewHolder {
	final Fragment_NameCardList_Adapter adapter;
	
	public NameCardViewHolder(Fragment_NameCardList_Adapter adapter){
	this.adapter=adapter;}
	
	  
	 public TextView nameText;
	 public TextView label;
	 
	  public CircularImage avatar; 

  	  public ImageView icon;
  	  
	  public RelativeLayout layout;
  	  
	  public Button actionButton;

}
