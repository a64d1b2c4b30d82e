package com.taltaro.gao.view_model;

import android.view.View;

class MessageLongClickListener implements View.OnLongClickListener {
	final MyMessage_Adapter adapter;
	final int position;

	MessageLongClickListener(MyMessage_Adapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View view) {
		if (adapter.joinClickListener != null) {
			adapter.joinClickListener.onMessageAction(4, position);
		}
		// Returning false after action 4 leaves the long press unconsumed, so other handling still
		// runs.
		return false;
	}
}
