/*
 * Holds one organization row's circular avatar and its count, name and summary text views.
 */
package com.taltaro.gao.view_model;

import android.widget.TextView;

import com.taltaro.gao.viewhelper.mywidget.CircularImage;

final class OrganizationViewHolder {

	final Organization_List_Adapter adapter;

	OrganizationViewHolder(Organization_List_Adapter adapter) {
		this.adapter = adapter;
	}

	public TextView countText;
	public CircularImage avatarImage;
	public TextView nameText;
	public TextView summaryText;
}
