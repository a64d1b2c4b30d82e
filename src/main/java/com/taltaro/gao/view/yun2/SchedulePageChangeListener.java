/*
 * Keeps the tab bar in step with swipes and loads each schedule tab lazily: when a page is
 * selected, it clicks the matching radio child and calls loadData on that page's fragment, which
 * loads only once.
 */
package com.taltaro.gao.view.yun2;

import android.support.v4.view.ViewPager;
import android.util.Log;

class SchedulePageChangeListener implements ViewPager.OnPageChangeListener {
	final NGO_Package_Schedule schedule;

	SchedulePageChangeListener(NGO_Package_Schedule instance) {
		this.schedule = instance;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		Log.i("MainActivity", "position: " + arg0);

		// While navGroup is null, page selections are ignored.
		if (schedule.navGroup != null) {
			schedule.navGroup.getChildAt(arg0).performClick();
			PackageScheduleFragment fragment=(PackageScheduleFragment) schedule.fragments.get(arg0);
			fragment.loadData();
		}
	}
}
