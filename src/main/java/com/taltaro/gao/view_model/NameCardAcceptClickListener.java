/*
 * Reports an accept tap on a name card by passing true, the child position and the group position,
 * all captured at construction, to the adapter's listener.
 */
package com.taltaro.gao.view_model;

import android.view.View;

class NameCardAcceptClickListener implements View.OnClickListener {
	final NameCard_Adapter adapter;
	final int position;
	final int groupPosition;

	NameCardAcceptClickListener(NameCard_Adapter adapter, int position,
			int groupPosition) {
		this.adapter = adapter;
		this.position = position;
		this.groupPosition = groupPosition;
	}

	@Override
	public void onClick(View view) {
		// A tap does nothing if the adapter has no listener when it happens.
		if (adapter.joinClickListener != null) {
			adapter.joinClickListener.nameCard_AdapterClickListener(true,
					position, groupPosition);
		}
	}
}
