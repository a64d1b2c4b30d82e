/*
 * Narrows when the list steals a touch from its children. Both constructors attach a
 * GestureDetector around a ListViewGestureListener bound to this list, and interception needs both
 * the list's own decision and the detector's verdict.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

/** A ListView that takes over a touch only when it moves mostly vertically. */
public class MyListView extends ListView {
	/**
	 * Built in each constructor, so it is never null after construction.
	 */
	private GestureDetector mGestureDetector;

	public MyListView(Context context) {
		super(context);
		mGestureDetector = new GestureDetector(context, new ListViewGestureListener(this));
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(context, new ListViewGestureListener(this));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// && short-circuits: the detector is fed only the events the ListView itself would
		// intercept, and its result can only veto interception, never force it.
		return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
	}
}
