/*
 * Passes a tap on a contact row's message button to the adapter's listener as the btn_message id,
 * with the row position captured at construction.
 */
package com.taltaro.gao.view_model;

import android.view.View;

import com.taltaro.gao.view.main.R;

class ContactMessageClickListener implements View.OnClickListener {
	final Package_Activity_Contact_Adapter adapter;
	final int position;

	ContactMessageClickListener(Package_Activity_Contact_Adapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// This is skipped silently when the adapter has no listener at click time.
		if (adapter.joinClickListener != null) {
			adapter.joinClickListener.package_Activity_Contact_AdapterOnClickListener(
					R.id.btn_message, position);
		}
	}
}
