/*
 * Serves the find fragment's prebuilt mViewList as pager pages, adding and removing those same
 * view objects instead of inflating new ones.
 */
package com.taltaro.gao.view.main;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

class FindPagerAdapter extends PagerAdapter
{
	final Fragment_Find fragment;
	
	FindPagerAdapter(Fragment_Find fragment_Find)
	{
		fragment=fragment_Find;
		
	}

	@Override
	public void destroyItem(View view, int i, Object obj)
	{
		((ViewPager) view).removeView((View) fragment.mViewList.get(i));
	}

	@Override
	public int getCount()
	{
		return fragment.mViewList.size();
	}

	@Override
	public Object instantiateItem(View view, int i)
	{
		Log.i("INFO", (new StringBuilder("instantiate item:")).append(i).toString());
		((ViewPager) view).addView((View) fragment.mViewList.get(i), 0);
		return fragment.mViewList.get(i);
	}

	@Override
	public boolean isViewFromObject(View view, Object obj)
	{
		// Identity comparison works because instantiateItem returns the page view itself as its
		// key.
		return view == obj;
	}

}
