package com.taltaro.gao.view_model;

import android.view.View;

import com.taltaro.gao.view.main.R;

class CustomSetClickListener implements View.OnClickListener {
	final Package_Custom_Fragement_Adapter adapter;
	final int position;

	CustomSetClickListener(Package_Custom_Fragement_Adapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Reports R.id.ll_set for the captured position; clicks are dropped while no listener is
		// set.
		if (adapter.joinClickListener != null) {
			adapter.joinClickListener.onPackageAction(R.id.ll_set, position);
		}
	}
}
