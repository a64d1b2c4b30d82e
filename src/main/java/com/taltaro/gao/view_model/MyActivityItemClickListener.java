/*
 * Tells the adapter's MyActivityAdapterListener that the row at the position captured on
 * construction was clicked. It does nothing when no listener is set.
 */
package com.taltaro.gao.view_model;

import android.view.View;

class MyActivityItemClickListener implements View.OnClickListener {
	final MyActivity_Adapter adapter;
	final int position;

	MyActivityItemClickListener(MyActivity_Adapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.myActivity_adapterListener != null) {
			adapter.myActivity_adapterListener.onMyActivityItemClick(position);
		}
	}
}
