/*
 * On click, flips the owner's trim flag, re-renders its text, and requests focus from touch.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.view.View;

class ExpandToggleListener implements View.OnClickListener {
	final ExpandableTextView owner;

	ExpandToggleListener(ExpandableTextView owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.trim = !owner.trim;
		owner.setText();
		owner.requestFocusFromTouch();
	}
}
