/*
 * Holds the widgets of a slide-drawer row. These are a name card layout with a circular head
 * image, card count and name text, plus a gray view, person and back layouts, icon and go images,
 * and title and count text.
 */
package com.taltaro.gao.view_model;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaro.gao.viewhelper.mywidget.CircularImage;

public final class SlideDrawerViewHolder {

	final Main_SlideDrawer_Adapter adapter;

	public SlideDrawerViewHolder(Main_SlideDrawer_Adapter adapter) {
		this.adapter = adapter;
	}

	public RelativeLayout nameCardLayout;
	public CircularImage headImage;
	public TextView cardCountText;
	public TextView nameText;
	public View grayView;
	public RelativeLayout personLayout;
	public RelativeLayout backLayout;
	public ImageView iconImage;
	public ImageView goImage;
	public TextView titleText;
	public TextView countText;

}
