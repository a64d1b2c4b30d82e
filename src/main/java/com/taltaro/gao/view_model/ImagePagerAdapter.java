/*
 * A pager adapter over a list of prebuilt views. Each page is the view at its index: it is added
 * to the pager when instantiated and removed when destroyed.
 */
package com.taltaro.gao.view_model;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

class ImagePagerAdapter extends PagerAdapter {
	final MyActivity_Adapter adapter;
	ArrayList<View> views; // 界面列表

	public ImagePagerAdapter(MyActivity_Adapter adapter,
			ArrayList views) {
		this.adapter = adapter;
		// The list is stored by reference, so later changes to it show up in getCount.
		this.views = views;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// Guards views.get, which would throw once the list is empty.
		if (views.size() != 0) {
			((ViewPager) container).removeView(views.get(position));
		}
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		Log.i("INFO", "instantiate item:" + position);
		((ViewPager) container).addView(views.get(position), 0);
		// The view itself is returned as the page key, and isViewFromObject matches it by
		// identity.
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
