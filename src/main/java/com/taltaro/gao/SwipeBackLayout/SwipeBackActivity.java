/*
 * Wraps the screen in a SwipeBackLayout: the layout is built in onCreate and takes over the
 * window's content in onPostCreate, so a subclass gets swipe-to-finish by extending this activity
 * and tunes the gesture through getSwipeBackLayout.
 */
package com.taltaro.gao.SwipeBackLayout;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * A support FragmentActivity whose screen closes when it is dragged away from the left edge
 * (see SwipeBackLayout).
 */
public class SwipeBackActivity extends FragmentActivity {
	private SwipeBackLayout mSwipeBackLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSwipeBackLayout = new SwipeBackLayout(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Attaching waits until after onCreate, because the content a subclass sets there must
		// already be in the decor view before it can be moved.
		mSwipeBackLayout.attachToActivity(this);
	}

	public SwipeBackLayout getSwipeBackLayout() {
		return mSwipeBackLayout;
	}
}
