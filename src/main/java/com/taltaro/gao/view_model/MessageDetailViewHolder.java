/*
 * Keeps one message-detail row's title, content, time and name text, its top and content layouts,
 * and its avatar and icon images. Outside code assigns these fields after construction.
 */
package com.taltaro.gao.view_model;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MessageDetailViewHolder {

	final Messagedetail_Adapter adapter;

	MessageDetailViewHolder(Messagedetail_Adapter adapter) {
		this.adapter = adapter;

	}

	public TextView titleText;
	public TextView contentText;
	public TextView timeText;
	public RelativeLayout topLayout;
	public LinearLayout contentLayout;
	public ImageView avatarImage;
	public ImageView iconImage;
	public TextView nameText;

}
