/*
 * Pager adapter for the name card screen that serves the fragments in card.fragments and titles
 * from a parallel list of the same order. refreshPage lets the pager load pages lazily: index 0
 * must hold a NameCardDetailFragment and index 1 an EventListFragment.
 */
package com.taltaro.gao.view.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.taltaro.gao.data_model.PagerSlidingTabStrip_Model;

import java.util.ArrayList;

public class NameCardPagerAdapter extends FragmentStatePagerAdapter {

	final Common_NameCard card;
	private ArrayList<PagerSlidingTabStrip_Model> titles;
	
	public NameCardPagerAdapter(Common_NameCard card,FragmentManager fm, ArrayList titles) {
		super(fm);
		this.card = card;
		this.titles = titles;
	}

	public void refreshPage(int index)
	{
		// The index must be within card.fragments; the casts below throw ClassCastException if
		// pages 0 and 1 hold other fragment types.
		Fragment f=card.fragments.get(index);
		if(f!=null)
		{
			switch(index)
			{
			case 0:
				((NameCardDetailFragment)f).showDetails();
				break;
			case 1:
				((EventListFragment)f).ensureLoaded();
				break;
			default:break;
			}
		}
	}
	@Override
	public int getCount() {
		return card.fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return card.fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position).gettitle();
	}



	
}
