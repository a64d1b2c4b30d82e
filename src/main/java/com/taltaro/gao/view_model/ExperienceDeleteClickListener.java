package com.taltaro.gao.view_model;

import android.view.View;

import com.taltaro.gao.view.main.R;

class ExperienceDeleteClickListener implements View.OnClickListener {
	final Activity_Experience_Adapter adapter;
	final int position;

	ExperienceDeleteClickListener(Activity_Experience_Adapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Reports R.id.btn_delete with the position fixed at construction; skipped while no
		// listener is set.
		if (adapter.joinClickListener != null) {
			adapter.joinClickListener.onItemClick(R.id.btn_delete, position);
		}
	}

}
