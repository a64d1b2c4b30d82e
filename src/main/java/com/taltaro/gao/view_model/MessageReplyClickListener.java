/*
 * Reports a reply tap as action 2, with the captured row position, to the adapter's
 * MyMessageActionListener if one is set.
 */
package com.taltaro.gao.view_model;

import android.view.View;

class MessageReplyClickListener implements View.OnClickListener {
	final MyMessage_Adapter adapter;
	final int position;

	MessageReplyClickListener(MyMessage_Adapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (adapter.joinClickListener != null) {
			adapter.joinClickListener.onMessageAction(2, position);
		}
	}
}
