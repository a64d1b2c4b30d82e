/*
 * Keeps one notice row's circular avatar and icon image, its title, content and time text, and its
 * left and right buttons. Outside code assigns these fields after construction.
 */
package com.taltaro.gao.view_model;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltaro.gao.viewhelper.mywidget.CircularImage;

/**
 * 通知栏界面ListView的ViewHolder类
 * 
 * 
 */
public final class NoticeViewHolder {
	final Notice_Adapter adapter;

	public NoticeViewHolder(Notice_Adapter adapter) {
		this.adapter = adapter;
	}

	public CircularImage avatarImage;
	public ImageView iconImage;
	public TextView titleText;
	public TextView contentText;
	public Button rightButton;
	public TextView timeText;
	public Button leftButton;
}
