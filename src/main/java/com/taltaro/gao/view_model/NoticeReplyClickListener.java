/*
 * Sends type 1 with the captured row position to the notice adapter's MessageClickListener on a
 * reply tap, if a listener is set.
 */
package com.taltaro.gao.view_model;

import android.view.View;

class NoticeReplyClickListener implements View.OnClickListener {
	final Notice_Adapter adapter;
	final int position;

	NoticeReplyClickListener(Notice_Adapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (adapter.joinClickListener != null) {
			adapter.joinClickListener.myMessage_AdapterClickListener(1,
					position);
		}
	}
}
