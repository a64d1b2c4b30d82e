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
		// Returning true after action 4 consumes the long press, so the row click does not follow.
		return true;
	}
}
