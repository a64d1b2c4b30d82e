/*
 * Holds the single name text view of a simple name card row.
 */
package com.taltaro.gao.view_model;

import android.widget.TextView;

public class NameCardSimpleViewHolder {
	final NameCard_Adapter adapter;

	public NameCardSimpleViewHolder(NameCard_Adapter adapter) {
		this.adapter = adapter;
	}

	public TextView nameText;
}
