/*
 * Lays out two children, the menu at index 0 underneath and the content on top, and moves only the
 * content, tracking its left edge in mContentLeft. Layout places the content at that offset, so
 * every open or close comes down to changing it. Programmatic moves go through smoothTo; drags go
 * through a ViewDragHelper whose callback clamps the content to 0..menu width and, on release,
 * settles it open or closed. Both paths keep mMenuShowing matching the target, and mSettleRunnable
 * steps any settling slide once a frame.
 */
package com.taltaro.gao.slidingmenu.lib;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A menu view lying behind the content view. The content slides to the right to show the menu,
 * leaving the behind offset of it in sight, and slides back to hide it. Touch mode above: 0
 * (margin) lets a drag open the menu only from the left margin, 1 (fullscreen) from anywhere, 2
 * (none) not at all. While the menu shows, a drag or a tap on the content closes it.
 */
public class SlidingMenu extends ViewGroup {
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private View mMenu;
	private View mContent;
	private int mBehindOffset;
	private int mTouchModeAbove = TOUCHMODE_MARGIN;
	/**
	 * 48 dp in pixels (96 at density 2.0, for example), fixed at construction.
	 */
	private final int mMarginWidth;
	private final ViewDragHelper mDragHelper;
	private int mContentLeft;
	private boolean mMenuShowing;
	/**
	 * X of the current gesture's down; canDrag judges every later event of the gesture by it.
	 */
	private float mDownX;
	/**
	 * Set once the content has actually moved during a gesture, so a release with no movement
	 * counts as a tap.
	 */
	private boolean mDragged;

	public SlidingMenu(Context context) {
		super(context);
		mMarginWidth = (int) (48 * context.getResources().getDisplayMetrics().density);
		mDragHelper = ViewDragHelper.create(this, new DragCallback());
	}

	public void setMenu(View menu) {
		if (mMenu != null) {
			removeView(mMenu);
		}
		mMenu = menu;
		// Index 0 puts the menu below the content in drawing order, even when it is set after the
		// content.
		addView(mMenu, 0);
	}

	public void setContent(View content) {
		if (mContent != null) {
			removeView(mContent);
		}
		mContent = content;
		// Added last so it draws over the menu.
		addView(mContent);
	}

	public View getContent() {
		return mContent;
	}

	/** Width in pixels of the content left in sight while the menu shows. */
	public void setBehindOffset(int offset) {
		mBehindOffset = offset;
		// Changing the offset changes the menu width, so a new measure and layout are needed.
		requestLayout();
	}

	public void setTouchModeAbove(int mode) {
		mTouchModeAbove = mode;
	}

	public int getTouchModeAbove() {
		return mTouchModeAbove;
	}

	public boolean isMenuShowing() {
		return mMenuShowing;
	}

	public void showMenu() {
		smoothTo(getMenuWidth());
	}

	public void showContent() {
		smoothTo(0);
	}

	public void toggle() {
		if (mMenuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	private int getMenuWidth() {
		// For example, width 1080 with offset 200 gives 880; an offset wider than the view gives 0
		// instead of a negative width.
		return Math.max(0, getWidth() - mBehindOffset);
	}

	private void smoothTo(int left) {
		// The flag changes at once, before any animation, so isMenuShowing and toggle see the
		// target state during the slide.
		mMenuShowing = left > 0;
		// If there is no content yet, the view hasn't been laid out (width 0), or the helper
		// reports no movement is needed, the offset is stored and applied by the next layout.
		// Otherwise the helper animates and the runnable drives it.
		if (mContent == null || getWidth() == 0
				|| !mDragHelper.smoothSlideViewTo(mContent, left, 0)) {
			mContentLeft = left;
			requestLayout();
		} else {
			postOnAnimation(mSettleRunnable);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Fills whatever size the parent offers; an unspecified spec gives 0.
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int h = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		if (mContent != null) {
			// The content always spans the full width, while the menu spans the width minus the
			// behind offset (1080 - 200 = 880, for example); both take the full height.
			mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), h);
		}
		if (mMenu != null) {
			mMenu.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - mBehindOffset), MeasureSpec.EXACTLY), h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// If the width or offset shrinks, an open menu's offset is cut back to the new menu width
		// so the content doesn't sit beyond it.
		if (mMenuShowing && mContentLeft > getMenuWidth()) {
			mContentLeft = getMenuWidth();
		}
		if (mMenu != null) {
			mMenu.layout(0, 0, mMenu.getMeasuredWidth(), mMenu.getMeasuredHeight());
			// The menu is hidden while the content covers it at 0, so it doesn't draw underneath.
			mMenu.setVisibility(mContentLeft > 0 ? View.VISIBLE : View.INVISIBLE);
		}
		if (mContent != null) {
			// Placing the content at mContentLeft lets any relayout keep a dragged or settled
			// position.
			mContent.layout(mContentLeft, 0, mContentLeft + mContent.getMeasuredWidth(), mContent.getMeasuredHeight());
		}
	}

	private boolean canDrag() {
		if (mMenuShowing) {
			// With the menu open, only touches that start on the visible content, at or right of
			// its left edge, are handled; touches on the menu go to the menu.
			return mDownX >= mContentLeft;
		}
		// With the menu closed, the touch mode decides. At density 2, for example, margin mode
		// accepts a down at x=80 but not one at x=120, and any mode other than 0 or 1 rejects
		// everything.
		switch (mTouchModeAbove) {
		case TOUCHMODE_FULLSCREEN:
			return true;
		case TOUCHMODE_MARGIN:
			return mDownX <= mMarginWidth;
		default:
			return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			// Each new gesture starts out as not dragged.
			mDragged = false;
		}
		if (!canDrag()) {
			return false;
		}
		// Intercepting from the down onward sends the whole gesture to onTouchEvent, where the
		// helper drags the content or a still release closes the menu.
		if (mMenuShowing) {
			// the content in sight only closes the menu
			return true;
		}
		// With the menu closed, the layout takes the gesture from the children only once the
		// helper sees a drag.
		return mDragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDragged = false;
		}
		if (!canDrag()) {
			return false;
		}
		// Every event goes to the helper so it can capture the content on the down and then track
		// the moves and the release.
		mDragHelper.processTouchEvent(ev);
		// An up with no movement while the menu is open is a tap on the visible content, which
		// closes the menu; a drag's release is handled in onViewReleased instead.
		if (ev.getActionMasked() == MotionEvent.ACTION_UP && mMenuShowing && !mDragged) {
			showContent();
		}
		return true;
	}

	/** Steps a settling slide once a frame until it ends. */
	private final Runnable mSettleRunnable = new Runnable() {
		@Override
		public void run() {
			// continueSettling(false) advances one step and returns true until the slide is done,
			// so the runnable reposts itself each frame.
			if (mDragHelper.continueSettling(false)) {
				postOnAnimation(this);
			}
		}
	};

	private class DragCallback extends ViewDragHelper.Callback {
		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			// Only the content moves; the menu stays fixed at 0.
			return child == mContent;
		}

		@Override
		public int getViewHorizontalDragRange(View child) {
			// A nonzero range lets the helper start horizontal drags; when the menu width is 0,
			// none begin.
			return getMenuWidth();
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			// With a menu width of 880, for example, a drag to 950 stops at 880 and a drag to -30
			// stops at 0.
			return Math.min(getMenuWidth(), Math.max(0, left));
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			// Any horizontal step marks the gesture as a drag, so its release isn't taken for a
			// tap.
			mDragged = mDragged || dx != 0;
			// Stored so layout puts the content back where the drag left it.
			mContentLeft = left;
			if (mMenu != null) {
				mMenu.setVisibility(left > 0 ? View.VISIBLE : View.INVISIBLE);
			}
			invalidate();
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			// A rightward fling opens and any leftward fling closes; a release with no horizontal
			// speed opens only past half the menu width. With a menu width of 880, for example, a
			// still release at 500 opens (500 > 440) and one at 400 closes.
			boolean open = xvel > 0 || (xvel == 0 && mContentLeft > getMenuWidth() / 2);
			// Set at release, before the settle finishes, the same way smoothTo sets it.
			mMenuShowing = open;
			// The helper returns true while the content still has to move, and the runnable then
			// steps it each frame.
			if (mDragHelper.settleCapturedViewAt(open ? getMenuWidth() : 0, 0)) {
				postOnAnimation(mSettleRunnable);
			}
		}
	}
}
