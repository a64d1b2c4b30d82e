/*
 * Lays children left to right and scrolls the group itself to show one of them. Touch moves scroll
 * directly within the children's range; on release snapToScreen picks the nearest child and starts
 * a Scroller, which computeScroll plays out frame by frame. mCurScreen is the target page, and
 * onLayout restores it after each layout.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pages laid side by side, one screen wide each; a horizontal drag moves between them and a
 * release settles on the nearest page.
 */
public class ScrollLayout extends ViewGroup {
	int viewHeight;
	private final Scroller mScroller;
	/**
	 * Index of the page snapped to last; set as soon as a snap starts, before the animation ends.
	 */
	private int mCurScreen;
	private float mLastX;

	public ScrollLayout(Context context) {
		this(context, null);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		post(new ViewHeightRunnable(this));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			// Each child gets the group's own measure specs unchanged, so with an exact width each
			// page is as wide as the group.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				// Children are placed side by side at the top, each at its measured size; GONE
				// children take no space.
				child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
				left += child.getMeasuredWidth();
			}
		}
		// Re-applies the current page's offset after a relayout, such as a size change.
		scrollTo(mCurScreen * getWidth(), 0);
	}

	public void snapToScreen(int whichScreen) {
		// Out-of-range targets are clamped to the first or last page.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = whichScreen * getWidth() - getScrollX();
		// Duration is one millisecond per pixel: a 720 px move takes 720 ms.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
		mCurScreen = whichScreen;
		// Invalidating starts the redraw cycle that calls computeScroll.
		invalidate();
	}

	public int getCurScreen() {
		return mCurScreen;
	}

	@Override
	public void computeScroll() {
		// Each frame applies the Scroller's next position and asks for another frame until it
		// finishes.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops a running snap, so the drag starts from where the animation was.
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mLastX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// Dragging left gives a positive delta and scrolls toward later pages.
			int deltaX = (int) (mLastX - x);
			mLastX = x;
			// Scrolling stays between 0 and the last page's left edge.
			int max = Math.max(0, (getChildCount() - 1) * getWidth());
			scrollTo(Math.max(0, Math.min(max, getScrollX() + deltaX)), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (getWidth() > 0) {
				// Adding half a width rounds to the nearest page: width 720 and scrollX 1100 give
				// (1100 + 360) / 720 = 2.
				snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
			}
			break;
		}
		// Always consumes, so the group receives the rest of every gesture that reaches it.
		return true;
	}
}
