/*
 * Forwards every scroll-position change to one optional listener. The override calls the
 * ScrollView's own handling first, then passes the view and its new and old offsets on; with no
 * listener set, scrolling works as usual.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that reports each scroll to a ScrollChangedListener. */
public class NotifyingScrollView extends ScrollView {
	/**
	 * One listener at a time; a later set replaces it, and null turns reporting off.
	 */
	private ScrollChangedListener mOnScrollChangedListener;

	public NotifyingScrollView(Context context) {
		super(context);
	}

	public NotifyingScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NotifyingScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollChangedListener(ScrollChangedListener listener) {
		mOnScrollChangedListener = listener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		// Super runs first so the view's own scroll bookkeeping is done before the listener sees
		// the new offsets.
		super.onScrollChanged(x, y, oldx, oldy);
		if (mOnScrollChangedListener != null) {
			mOnScrollChangedListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}
}
