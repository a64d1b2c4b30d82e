/*
 * Sends a tap on a package row's phone button to the adapter's PackageActionListener as btn_phone,
 * with the row position fixed at construction.
 */
package com.taltaro.gao.view_model;

import android.view.View;

import com.taltaro.gao.view.main.R;

class CustomPhoneClickListener implements View.OnClickListener {
	final Package_Custom_Fragement_Adapter adapter;
	final int position;

	CustomPhoneClickListener(Package_Custom_Fragement_Adapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// If no listener is attached when the tap happens, nothing is done.
		if (adapter.joinClickListener != null) {
			adapter.joinClickListener.onPackageAction(R.id.btn_phone, position);
		}
	}
}
