/*
 * Backs the main ViewPager with the fragments list held by MainTabFragment, taking the page count
 * and titles from the tab models passed in. refreshPage lets the owner re-trigger loading on the
 * event page (index 0) or the find page (index 1).
 */
package com.taltaro.gao.view.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.taltaro.gao.data_model.PagerSlidingTabStrip_Model;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
	private ArrayList<PagerSlidingTabStrip_Model> m_tab;
	final MainTabFragment fragment;

	public MainPagerAdapter(MainTabFragment fragment, FragmentManager fm, ArrayList models) {
		super(fm);
		this.fragment = fragment;
		m_tab = models;
	}

	public void refreshPage(int index){
		// get throws for an index outside the list. The null check only guards a null entry, and
		// indexes other than 0 and 1 do nothing.
		Fragment fragment = this.fragment.fragments.get(index);
		if (fragment != null){
			switch (index){
				case 0:
					((MainEventFragment)fragment).loadOnce();
					break;
				case 1:
					//发现
					((Fragment_Find) fragment).update();
					break;
			}

		}
	}

	@Override
	public int getCount() {
		// The count comes from the tab models, so they must be no longer than the fragments list
		// or getItem fails.
		return m_tab.size();
	}

	@Override
	public Fragment getItem(int position) {
		return this.fragment.fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return (CharSequence) m_tab.get(position).gettitle();
	}
}
