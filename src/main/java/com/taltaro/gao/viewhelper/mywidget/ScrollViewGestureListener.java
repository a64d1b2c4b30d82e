/*
 * Drives the scroll view's canScroll flag from gesture direction and returns that flag.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollViewGestureListener extends GestureDetector.SimpleOnGestureListener {
	final MyScrollview scrollView;

	ScrollViewGestureListener(MyScrollview scrollView) {
		this.scrollView = scrollView;
	}

	// 可滚动时，仅在滑动以纵向为主时保持可滚动
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Once a mostly horizontal move sets the flag false, this code never sets it back to true.
		// For example, dx 10 and dy 4 sets it false.
		if (scrollView.canScroll) {
			if (Math.abs(distanceY) >= Math.abs(distanceX))
				scrollView.canScroll = true;
			else
				scrollView.canScroll = false;
		}
		return scrollView.canScroll;
	}
}
