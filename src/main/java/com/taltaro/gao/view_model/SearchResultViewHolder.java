/*
 * Keeps one search result row's cover image, its title, date, location, price and count text, its
 * round progress bar, its layout and its divider view. Outside code assigns these fields after
 * construction.
 */
package com.taltaro.gao.view_model;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaro.gao.viewhelper.mywidget.RoundProgressBar;

/**
 * 搜索界面ListView的ViewHolder
 * 
 * 
 */
public final class SearchResultViewHolder {

	final NGO_Search_Result_Adapter adapter;

	public SearchResultViewHolder(NGO_Search_Result_Adapter adapter) {
		this.adapter = adapter;
	}

	public ImageView coverImage;
	public TextView titleText;
	public TextView dateText;
	public TextView locationText;
	public RoundProgressBar progressBar;
	public RelativeLayout layout;
	public TextView priceText;
	public View dividerView;
	public TextView countText;
}
