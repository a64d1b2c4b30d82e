/*
 * Pins the activity's window to the bottom of the screen and routes Back and touches that reach
 * the activity into one close routine. That routine slides the whole window down its own height
 * over 300 ms and gives a DialogFinishAnimationListener the activity to act on when the slide
 * ends.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * A screen shown as a dialog at the bottom of the window. Back or a touch outside it slides it
 * down, and it finishes when that animation ends.
 */
public class UpDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.BOTTOM);
	}

	private void close() {
		// Y runs from 0 to 1 of the view's own height, so the window slides fully off its bottom
		// edge.
		Animation exit = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		exit.setDuration(300);
		exit.setAnimationListener(new DialogFinishAnimationListener(this));
		// The animation runs on the decor view, so the whole window moves, not only the content.
		getWindow().getDecorView().startAnimation(exit);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only UP closes, so a single tap starts one slide rather than one per event.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			close();
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// Super is not called, so Back runs the slide-down instead of finishing at once.
		close();
	}
}
