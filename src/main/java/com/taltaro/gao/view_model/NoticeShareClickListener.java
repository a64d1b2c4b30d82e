/*
 * Sends type 3 with the captured row position to the notice adapter's MessageClickListener on a
 * share tap, if a listener is set.
 */
package com.taltaro.gao.view_model;

import android.view.View;

class NoticeShareClickListener implements View.OnClickListener {
	final Notice_Adapter adapter;
	final int position;

	NoticeShareClickListener(Notice_Adapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (adapter.joinClickListener != null) {
			adapter.joinClickListener.myMessage_AdapterClickListener(3,
					position);
		}
	}
}
