/*
 * Pages through a fixed list of prebuilt views. Each page's key object is the view itself, so
 * isViewFromObject compares by identity. instantiateItem and destroyItem add or remove the list
 * entry at that position.
 */
package com.taltaro.gao.view.main;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

class ViewListPagerAdapter extends PagerAdapter {
	ArrayList<View> views;
	final MainEventFragment adaptee;
	public ViewListPagerAdapter(MainEventFragment adaptee, ArrayList views){
		this.adaptee=adaptee;
		this.views=views;
		
	}
	@Override
	public void destroyItem(View view, int arg1, Object arg2) {
		((ViewPager) view).removeView(views.get(arg1));
	}

	@Override
	public int getCount() {		
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		Log.i("INFO", "instantiate item:"+position);
		((ViewPager) container).addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == (arg1);
	}
}
