/*
 * Sends a tap on a package row's info area to the adapter's PackageActionListener as rl_info, with
 * the row position fixed at construction.
 */
package com.taltaro.gao.view_model;

import android.view.View;

import com.taltaro.gao.view.main.R;

class CustomInfoClickListener implements View.OnClickListener {
	final Package_Custom_Fragement_Adapter adapter;
	final int position;

	CustomInfoClickListener(Package_Custom_Fragement_Adapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// If no listener is attached when the tap happens, nothing is done.
		if (adapter.joinClickListener != null) {
			adapter.joinClickListener.onPackageAction(R.id.rl_info, position);
		}
	}
}
