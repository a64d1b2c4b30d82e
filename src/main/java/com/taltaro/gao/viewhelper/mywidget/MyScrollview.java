/*
 * Narrows when the scroll view steals a touch from its children, using a GestureDetector around a
 * ScrollViewGestureListener bound to this view. A canScroll flag, reset at the start and end of
 * each gesture, is shared with code in the same package.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/** A ScrollView that leaves touches that start out mostly horizontal to its children. */
public class MyScrollview extends ScrollView {
	/**
	 * Package-private so same-package code can change it; set back to true on every DOWN and UP.
	 */
	boolean canScroll = true;
	private GestureDetector mGestureDetector;

	public MyScrollview(Context context) {
		super(context);
		mGestureDetector = new GestureDetector(context, new ScrollViewGestureListener(this));
	}

	public MyScrollview(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(context, new ScrollViewGestureListener(this));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		// Resetting on both DOWN and UP means each new gesture starts with canScroll true,
		// whatever the last one left.
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
			canScroll = true;
		}
		// The detector sees only events the ScrollView would intercept, and can only veto, not
		// add, an interception.
		return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
	}
}
