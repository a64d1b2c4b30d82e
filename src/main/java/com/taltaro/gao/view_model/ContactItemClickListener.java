/*
 * Passes a tap on a contact row to the adapter's listener as the rl_content id, together with the
 * row position fixed when this listener was built.
 */
package com.taltaro.gao.view_model;

import android.view.View;

import com.taltaro.gao.view.main.R;

class ContactItemClickListener implements View.OnClickListener {
	final Package_Activity_Contact_Adapter adapter;
	final int position;

	ContactItemClickListener(Package_Activity_Contact_Adapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// The listener is read at click time, so a tap does nothing if none is set yet.
		if (adapter.joinClickListener != null) {
			adapter.joinClickListener.package_Activity_Contact_AdapterOnClickListener(
					R.id.rl_content, position);
		}
	}
}
