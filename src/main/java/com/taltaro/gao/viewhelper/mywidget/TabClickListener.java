/*
 * Switches the strip's pager to this tab's stored index when the tab is clicked.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final PagerSlidingTabStrip strip;
	final int index;

	TabClickListener(PagerSlidingTabStrip strip, int index) {
		this.strip = strip;
		this.index = index;
	}
	@Override
	public void onClick(View v) {
		strip.pager.setCurrentItem(index);
	}
}
