/*
 * Holds the widgets of a personal-customization package row, from avatar, badge and contact text
 * to cover, summary, date, share and comment buttons, a grid view and a count. Fields without a
 * modifier are package-private, so only classes in this package can reach them.
 */
package com.taltaro.gao.view_model;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 包（个人定制）的ViewHolder类
 * 
 * 
 */
public final class PackageCustomViewHolder {

	final Package_Custom_Fragement_Adapter adapter;

	public PackageCustomViewHolder(Package_Custom_Fragement_Adapter adapter) {
		this.adapter = adapter;
	}

	public ImageView avatarImage;
	public ImageView badgeImage;
	LinearLayout infoLayout;
	public TextView nameText;
	public TextView phoneText;
	LinearLayout thirdLayout;
	public TextView labelText;
	public RelativeLayout leftLayout;
	View dividerView;
	public RelativeLayout rightLayout;
	RelativeLayout contentLayout;
	RelativeLayout topLayout;
	ImageView iconImage;
	LinearLayout bottomLeftLayout;
	LinearLayout bottomRightLayout;
	Button moreButton;
	LinearLayout extraLayout;
	ImageView coverImage;
	TextView titleText;
	RelativeLayout rootLayout;
	public TextView summaryText;
	LinearLayout actionLayout;
	TextView dateText;
	Button shareButton;
	/**
	 * CommentCountCallback rewrites this button's label through the adapter's holder when a
	 * comment-count reply arrives. The button must therefore be assigned before that reply comes
	 * in.
	 */
	Button commentButton;
	LinearLayout extraLayout2;
	RelativeLayout footerLayout;
	GridView gridView;
	TextView countText;
}
