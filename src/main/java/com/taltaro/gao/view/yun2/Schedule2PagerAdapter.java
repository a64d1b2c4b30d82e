/*
 * Pager adapter for NGO_Package_Schedule2 that takes its page count and titles from the tab models
 * and its pages from the activity's pageFragments list, so that list needs an entry for every tab
 * position.
 */
package com.taltaro.gao.view.yun2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.taltaro.gao.data_model.PagerSlidingTabStrip_Model;

import java.util.ArrayList;

public class Schedule2PagerAdapter extends FragmentStatePagerAdapter {
	private ArrayList<PagerSlidingTabStrip_Model> tabs;
	final NGO_Package_Schedule2 schedule;
	
	public Schedule2PagerAdapter(NGO_Package_Schedule2 instance, FragmentManager fm,
			ArrayList tabs) {
		super(fm);
		this.schedule=instance;
		this.tabs = tabs;
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public Fragment getItem(int position) {

		return (Fragment) schedule.pageFragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabs.get(position).gettitle();
	}
}
