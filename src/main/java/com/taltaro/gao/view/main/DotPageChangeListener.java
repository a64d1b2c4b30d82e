/*
 * Keeps the row of page dots in MainEventFragment in step with the selected pager page, and sets
 * the sliding menu's touch mode, which differs on the first page.
 */
package com.taltaro.gao.view.main;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.taltaro.gao.slidingmenu.lib.app.SlidingFragmentActivity;

class DotPageChangeListener implements ViewPager.OnPageChangeListener{
	final MainEventFragment adaptee;

	DotPageChangeListener(MainEventFragment adaptee){
		this.adaptee=adaptee;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {	
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {	
	}

	@Override
	public void onPageSelected(int position) {	
		// Every child of dotsLayout must be an ImageView. Only the child at the selected index
		// gets the current dot, so selecting page 2 of 4 highlights the third dot.
		for (int i = 0; i < adaptee.dotsLayout.getChildCount(); i++) {
			ImageView view = (ImageView) adaptee.dotsLayout.getChildAt(i);
			if (i == position) {
				view.setImageResource(R.drawable.ic_dot_current);
			} else {
				view.setImageResource(R.drawable.ic_dot_normal);
			}
		}

		// 第一页与其他页使用不同的侧滑菜单触摸模式
		switch (position) {
		case 0:
			((SlidingFragmentActivity)adaptee.activity).getSlidingMenu().setTouchModeAbove(1);
			break;

		default:
			((SlidingFragmentActivity)adaptee.activity).getSlidingMenu().setTouchModeAbove(0);
			break;
		}

	}

}
