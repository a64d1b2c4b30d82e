/*
 * Keeps references to one contact row's content layout, name, company and title text, and phone
 * and message buttons. Outside code assigns these fields after construction.
 */
package com.taltaro.gao.view_model;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ContactViewHolder {
	final Package_Activity_Contact_Adapter adapter;

	public ContactViewHolder(Package_Activity_Contact_Adapter adapter) {
		this.adapter = adapter;
	}

	public RelativeLayout contentLayout;

	public TextView nameText;

	public TextView companyText;

	public TextView titleText;

	public Button phoneButton;

	public Button messageButton;

}
