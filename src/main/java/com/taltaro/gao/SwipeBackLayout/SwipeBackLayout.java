/*
 * Moves the window's content under a FrameLayout and drives it with a ViewDragHelper. The touch
 * handlers record where each gesture went down and pass events to the helper only when that point
 * lies within the edge size of the left edge. DragCallback captures the content and clamps it to
 * 0..width, and a release settles it either back to 0 or out to the full width, with
 * mSettleRunnable stepping the slide once a frame. Reaching the full width finishes the activity
 * with no transition. attachToActivity must run before any drag can be captured, since
 * mContentView stays null until then.
 */
package com.taltaro.gao.SwipeBackLayout;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Layer put between the window's decor view and the screen's content: a drag that starts within
 * the edge size from the left edge slides the content to the right, and a drag let go past a third
 * of the width (or flung to the right) finishes the activity.
 */
public class SwipeBackLayout extends FrameLayout {
	public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
	private static final float FINISH_THRESHOLD = 0.3f;

	private Activity mActivity;
	private View mContentView;
	private ViewDragHelper mDragHelper;
	/**
	 * Field initializers run before the constructor body, so this callback already exists when the
	 * constructor hands it to ViewDragHelper.create.
	 */
	private final DragCallback mCallback = new DragCallback();
	private boolean mEnable = true;
	private int mEdgeSize;
	private int mEdgeFlag = EDGE_LEFT;
	/**
	 * X of the last ACTION_DOWN; it stays -1 until the first one, so startsAtEdge rejects events
	 * that arrive before any down.
	 */
	private float mDownX = -1;
	/**
	 * Last left position reported by the drag helper; onLayout reapplies it so a relayout doesn't
	 * snap the dragged content back to 0.
	 */
	private int mContentLeft;

	public SwipeBackLayout(Context context) {
		super(context);
		mDragHelper = ViewDragHelper.create(this, mCallback);
		mEdgeSize = mDragHelper.getEdgeSize();
	}

	public void setEdgeSize(int size) {
		mEdgeSize = size;
	}

	public void setSensitivity(Context context, float sensitivity) {
		// Replaces the helper with one whose sensitivity is clamped to 0.01..1, so 5 becomes 1 and
		// 0 becomes 0.01; a higher value makes the helper start a drag after less movement.
		mDragHelper = ViewDragHelper.create(this, Math.max(0.01f, Math.min(1f, sensitivity)), mCallback);
	}

	public void setEdgeTrackingEnabled(int edgeFlags) {
		mEdgeFlag = edgeFlags;
	}

	public void setEnableGesture(boolean enable) {
		mEnable = enable;
	}

	/** Moves the activity's content into this layout, and this layout into the decor view. */
	public void attachToActivity(Activity activity) {
		mActivity = activity;
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View decorChild = decor.getChildAt(0);
		decor.removeView(decorChild);
		addView(decorChild);
		mContentView = decorChild;
		decor.addView(this);
	}

	private boolean startsAtEdge() {
		// True only when gestures are enabled, left-edge tracking is in the flags, and the
		// gesture's down X lies in 0..mEdgeSize. With an edge size of 20, for example, a down at
		// x=15 qualifies and a down at x=30 doesn't.
		return mEnable && (mEdgeFlag & EDGE_LEFT) != 0 && mDownX >= 0 && mDownX <= mEdgeSize;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Each gesture records its down point again, because every later event is judged by where
		// the gesture began.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = event.getX();
		}
		if (!startsAtEdge()) {
			return false;
		}
		// An IllegalArgumentException from the helper counts as not intercepting, so the event
		// stays with the children.
		try {
			return mDragHelper.shouldInterceptTouchEvent(event);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = event.getX();
		}
		// Events from gestures that began away from the edge return false, so they go back up
		// instead of to the drag helper.
		if (!startsAtEdge()) {
			return false;
		}
		mDragHelper.processTouchEvent(event);
		// Returning true keeps the rest of the gesture coming here.
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The FrameLayout pass puts the content back at 0, and offsetting it by the stored
		// position keeps a slide where the helper left it. For example, content at 0 with
		// mContentLeft 300 is shifted by 300.
		if (mContentView != null && mContentLeft != 0) {
			mContentView.offsetLeftAndRight(mContentLeft - mContentView.getLeft());
		}
	}

	/** Steps a settling slide once a frame until it ends. */
	private final Runnable mSettleRunnable = new Runnable() {
		@Override
		public void run() {
			// continueSettling(false) moves the view one step and returns true while motion
			// remains, so the runnable reposts itself each frame until the slide ends.
			if (mDragHelper.continueSettling(false)) {
				postOnAnimation(this);
			}
		}
	};

	private class DragCallback extends ViewDragHelper.Callback {
		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			// Only the attached content can be captured, and only during a gesture that began at
			// the edge.
			return child == mContentView && startsAtEdge();
		}

		@Override
		public int getViewHorizontalDragRange(View child) {
			// A nonzero range lets the helper treat horizontal movement as a drag.
			return getWidth();
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			// Keeps the content between 0 and the layout width, so it never slides left of its
			// resting place.
			return Math.min(getWidth(), Math.max(0, left));
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			mContentLeft = left;
			invalidate();
			// Finishes once the content is fully off screen. The isFinishing check stops repeated
			// updates at full width from calling finish again. The width check matters because
			// with width 0 a left of 0 would count as full width.
			if (left >= getWidth() && getWidth() > 0 && mActivity != null && !mActivity.isFinishing()) {
				mActivity.finish();
				// A zero transition adds no closing animation after the content has already slid
				// away.
				mActivity.overridePendingTransition(0, 0);
			}
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			int width = getWidth();
			// A rightward fling, or a still release past 30% of the width, goes to the full width,
			// and anything else returns to 0. With width 1000 and no velocity, for example, a left
			// of 350 settles at 1000 and a left of 250 settles at 0; a leftward fling always
			// settles at 0.
			int left = (xvel > 0 || (xvel == 0 && mContentLeft > width * FINISH_THRESHOLD)) ? width : 0;
			// settleCapturedViewAt starts the slide and returns true while movement is needed; the
			// runnable then drives it each frame.
			if (mDragHelper.settleCapturedViewAt(left, 0)) {
				postOnAnimation(mSettleRunnable);
			}
		}
	}
}
