package com.taltaro.gao.view_model;

import android.view.View;

class NoticeLongClickListener implements View.OnLongClickListener {
	final Notice_Adapter adapter;
	final int position;

	NoticeLongClickListener(Notice_Adapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View view) {
		// Sends type 4, then returns true so the long press is consumed.
		if (adapter.joinClickListener != null) {
			adapter.joinClickListener.myMessage_AdapterClickListener(4,
					position);
		}
		return true;
	}
}
