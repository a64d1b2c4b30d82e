package com.taltaro.gao.view.yun2;

import android.support.v4.view.ViewPager;

/**
 * Page listener of the card-exchange notices; the cards need nothing on a page change.
 */
class NoticePageChangeListener implements ViewPager.OnPageChangeListener {
	final NGO_Package_Notice host;

	NoticePageChangeListener(NGO_Package_Notice host) {
		this.host = host;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
