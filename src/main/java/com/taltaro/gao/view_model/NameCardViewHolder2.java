/*
 * Holds a name card row's name and company text, its avatar image and its action button, all
 * assigned after construction.
 */
package com.taltaro.gao.view_model;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class NameCardViewHolder2 {
	final NameCard_Adapter adapter;

	public NameCardViewHolder2(NameCard_Adapter adapter) {
		this.adapter = adapter;
	}

	public TextView nameText;
	public TextView companyText;
	public ImageView avatarImage;
	public Button actionButton;
}
