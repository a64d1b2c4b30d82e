/*
 * Tells the message-detail adapter's listener that the iv_to image was tapped. No row position is
 * sent.
 */
package com.taltaro.gao.view_model;

import android.view.View;

import com.taltaro.gao.view.main.R;

class MessageDetailToClickListener implements View.OnClickListener {

	final Messagedetail_Adapter adapter;

	MessageDetailToClickListener(Messagedetail_Adapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		// This is skipped when no listener is set on the adapter.
		if (adapter.joinClickListener != null) {
			adapter.joinClickListener
					.Message_Detail_AdapterOnClickListener(R.id.iv_to);
		}
	}
}
