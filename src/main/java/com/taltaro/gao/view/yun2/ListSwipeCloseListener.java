package com.taltaro.gao.view.yun2;

import android.view.MotionEvent;
import android.view.View;

import com.taltaro.gao.view.main.R;

/**
 * Closes the schedule screen on a mostly horizontal swipe to the right over the list; the list
 * still scrolls and takes clicks.
 */
class ListSwipeCloseListener implements View.OnTouchListener {
	final PackageScheduleFragment host;

	ListSwipeCloseListener(PackageScheduleFragment host) {
		this.host = host;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			host.touchX = event.getX();
			host.touchY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			float dx = event.getX() - host.touchX;
			float dy = Math.abs(event.getY() - host.touchY);
			if (dx > v.getWidth() / 3 && dy < dx / 2 && host.activity != null) {
				host.activity.finish();
				host.activity.overridePendingTransition(R.anim.activity_open_enter,
						R.anim.dock_right_exit);
			}
			break;
		default:
			break;
		}
		return false;
	}
}
