/*
 * Reacts to page changes in a row's image pager. It highlights the indicator dot that matches the
 * selected page and sets the sliding menu's touch mode according to the page.
 */
package com.taltaro.gao.view_model;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.ImageView;

import com.taltaro.gao.slidingmenu.lib.app.SlidingFragmentActivity;
import com.taltaro.gao.view.main.R;

class PagerPageChangeListener implements OnPageChangeListener {
	final MyActivity_Adapter adapter;
	final PagerViewHolder holder;

	PagerPageChangeListener(MyActivity_Adapter adapter,
			PagerViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	/**
	 * Scroll state and scroll progress are ignored; only page selection is handled.
	 */
	@Override
	public void onPageScrollStateChanged(int position) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		ImageView dotsImage = null;
		// Dot i gets the current image when i equals the page; with three dots and page 1, dots 0
		// and 2 get the normal image. Each child of dotsLayout must be an ImageView, or the cast
		// throws.
		for (int i = 0; i < holder.dotsLayout.getChildCount(); i++) {
			dotsImage = (ImageView) holder.dotsLayout.getChildAt(i);
			if (i == position) {
				dotsImage.setImageResource(R.drawable.ic_dot_current);
			} else {
				dotsImage.setImageResource(R.drawable.ic_dot_normal);
			}
		}

		// Page 0 sets touch mode 1 and any other page sets 0. This requires adapter.context to be
		// a SlidingFragmentActivity.
		switch (position) {
		case 0: // 滑动到了第一页
			((SlidingFragmentActivity) adapter.context).getSlidingMenu()
					.setTouchModeAbove(1);
			break;
		default:
			((SlidingFragmentActivity) adapter.context).getSlidingMenu()
					.setTouchModeAbove(0);
			break;
		}
	}
}
