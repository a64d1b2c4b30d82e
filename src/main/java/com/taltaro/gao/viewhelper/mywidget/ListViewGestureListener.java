/*
 * Reports a scroll as handled only when its vertical movement is at least its horizontal movement.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ListViewGestureListener extends GestureDetector.SimpleOnGestureListener {
	final MyListView listView;

	ListViewGestureListener(MyListView listView) {
		this.listView = listView;
	}

	// 仅当滑动以纵向为主时返回true
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// A tie counts as vertical; for example, dx 4 and dy 4 returns true.
		return Math.abs(distanceY) >= Math.abs(distanceX) ? true : false;
	}
}
