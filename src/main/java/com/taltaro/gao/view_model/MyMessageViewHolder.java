/*
 * Keeps references to one message row's content layout, avatar and icon images, and time, name,
 * content and count text views. Outside code assigns these fields after construction.
 */
package com.taltaro.gao.view_model;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 我的消息界面ListView的ViewHolder类
 * 
 * 
 */
public final class MyMessageViewHolder {

	final MyMessage_Adapter adapter;

	public MyMessageViewHolder(MyMessage_Adapter adapter) {
		this.adapter = adapter;
	}

	public RelativeLayout contentLayout;
	public ImageView avatarImage;
	public ImageView iconImage;
	public TextView timeText;
	public TextView nameText;
	public TextView contentText;
	public TextView countText;
}
