/*
 * Responds to a tab check by sliding the indicator under the chosen radio button, switching the
 * pager to that page and scrolling the tab strip. checkedId is used as a child index, so each
 * radio button's id must equal its position in navGroup.
 */
package com.taltaro.gao.view.yun2;

import android.util.Log;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class ScheduleTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final NGO_Package_Schedule schedule;

	ScheduleTabCheckListener(NGO_Package_Schedule instance) {
		this.schedule = instance;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Log.i("MainActivity", "checkedId:" + checkedId);

		schedule.navGroup.check(checkedId);

		TranslateAnimation animation = new TranslateAnimation(
				schedule.currentTab, ((RadioButton) schedule.navGroup.getChildAt(checkedId))
						.getLeft(), 0f, 0f);
		animation.setInterpolator(new LinearInterpolator());

		animation.setDuration(300);
		animation.setFillAfter(true);

		// 执行位移动画
		schedule.indicator.startAnimation(animation);

		// currentTab stores the x where the indicator now ends, as the start of the next
		// animation.
		schedule.currentTab = schedule.navGroup.getChildAt(checkedId).getLeft();
		schedule.pager.setCurrentItem(checkedId); // 切换Pager

		int leftMargin = 0;
		if (checkedId > 0) {
			leftMargin = ((RadioButton) schedule.navGroup
					.getChildAt(checkedId)).getLeft();
		}

		// The scroll target is the checked button's left edge minus the second button's; with
		// buttons at 0, 100 and 200, checking the third scrolls to 100.
		if (schedule.navGroup.getChildCount() > 1) {
			leftMargin -= ((RadioButton) schedule.navGroup.getChildAt(1))
					.getLeft();
		}

		schedule.navScroll.smoothScrollTo(leftMargin, 0);

	}

}
