/*
 * Checks the swipe-to-close gesture BaseActivity gives every screen by sending synthetic
 * horizontal drags to the decor view. swipe() sends a down, ten moves and an up over 400 ms, then
 * advances the main looper 600 ms so any closing animation and finish can run.
 * AppConstants.edgeSize sets how far from the left edge a drag may start, and it is set before the
 * screen is built.
 */
package com.taltaro.gao.widgets;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.net.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SwipeBackTest {

	/**
	 * A minimal BaseActivity subclass with a plain content view, so only the base class's gesture
	 * is under test.
	 */
	public static class Screen extends BaseActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(new TextView(this));
		}
	}

	/**
	 * Horizontal drag at y 200 from fromX to toX; for 5 to 310 each move covers 30.5 pixels every
	 * 30 ms.
	 */
	private static void swipe(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * i / 10, 200, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, toX, 200, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	/** A screen built on BaseActivity closes when dragged from its left edge, not from elsewhere. */
	@Test
	public void dragFromLeftEdgeClosesScreen() {
		AppConstants.edgeSize = 40;
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		View decor = screen.getWindow().getDecorView();

		// Starts at x 150, well past the 40-pixel edge, so the drag is not a swipe back.
		swipe(decor, 150, 310);
		assertFalse("a drag away from the edge keeps the screen", screen.isFinishing());

		screen.getSwipeBackLayout().setEnableGesture(false);
		// With the gesture off, even a drag from x 5, inside the edge, keeps the screen.
		swipe(decor, 5, 310);
		assertFalse("gesture off keeps the screen", screen.isFinishing());

		screen.getSwipeBackLayout().setEnableGesture(true);
		swipe(decor, 5, 310);
		// Re-enabled, the same edge drag closes the screen; isFinishing shows finish() was called.
		assertTrue(screen.isFinishing());
	}
}
