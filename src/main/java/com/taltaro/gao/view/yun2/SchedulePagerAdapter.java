/*
 * Fixed-page adapter whose count is the number of group names, or 0 while they are null, and whose
 * pages are the activity's fragments at the same positions.
 */
package com.taltaro.gao.view.yun2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class SchedulePagerAdapter extends FragmentPagerAdapter {
	final NGO_Package_Schedule schedule;

	public SchedulePagerAdapter(NGO_Package_Schedule activity,
			FragmentManager fm) {
		super(fm);
		this.schedule = activity;
	}

	@Override
	public int getCount() {
		if (schedule.groupNames != null) {
			return schedule.groupNames.size();
		}

		return 0;
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) schedule.fragments.get(position);
	}
}
