package com.taltaro.gao.view_model;

import android.view.View;

import com.taltaro.gao.view.main.R;

class ExperienceUnpublishClickListener implements View.OnClickListener {
	final Activity_Experience_Adapter adapter;
	final int position;

	ExperienceUnpublishClickListener(Activity_Experience_Adapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Reports R.id.tv_unpublic with the fixed position, sharing onItemClick with the delete
		// listener's R.id.btn_delete.
		if (adapter.joinClickListener != null) {
			adapter.joinClickListener.onItemClick(R.id.tv_unpublic, position);
		}
	}

}
