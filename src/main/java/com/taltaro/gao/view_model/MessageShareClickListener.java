/*
 * Reports a share tap as action 3, with the captured row position, to the adapter's
 * MyMessageActionListener if one is set.
 */
package com.taltaro.gao.view_model;

import android.view.View;

class MessageShareClickListener implements View.OnClickListener {
	final MyMessage_Adapter adapter;
	final int position;

	MessageShareClickListener(MyMessage_Adapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (adapter.joinClickListener != null) {
			adapter.joinClickListener.onMessageAction(3, position);
		}
	}
}
