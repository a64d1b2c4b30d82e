/*
 * Tracks a vertical drag on a notice card and attaches a disappear animation when the drag ends
 * far enough above where it began. Positions are kept in the host fragment's fields, and returning
 * false leaves the event for other handlers.
 */
package com.taltaro.gao.view.yun2;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.taltaro.gao.view.main.R;

class NoticeTouchListener implements View.OnTouchListener{
	
	final NoticeCardFragment host;
	
	NoticeTouchListener(NoticeCardFragment host){
		this.host = host;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Both fields start at the down position, so a tap with no movement gives a difference
			// of 0 and no animation. For example, down at 300 with the last move at 250 gives 50,
			// which passes the test.
			host.touchEndY = event.getY();
			host.touchStartY = host.touchEndY;
			break;
		case MotionEvent.ACTION_MOVE:
			host.touchStartY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			// an upward swipe of more than 40px plays the disappear animation
			if ((host.touchEndY - host.touchStartY) > 40) {
				Animation anim = AnimationUtils.loadAnimation(
						NoticeCardFragment.context, R.anim.up_to_down_disappear);
				v.setAnimation(anim);
			}
			break;
		}
		return false;
	}
	
}
