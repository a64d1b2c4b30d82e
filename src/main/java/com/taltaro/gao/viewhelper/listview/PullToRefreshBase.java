/*
 * A vertical LinearLayout holds a subclass-made child view and runs a refresh when the user drags
 * past the child's start or end. onInterceptTouchEvent records where the finger went down and
 * calls checkStartDrag on moves; once a drag starts it takes the gesture, and onTouchEvent calls
 * pullTo on each move. pullTo sizes the header or footer to the pull and switches between
 * PULL_TO_REFRESH and RELEASE_TO_REFRESH. On release the state becomes REFRESHING or RESET. All
 * state changes go through setState, which resizes the layouts, relabels them and calls the
 * listeners, using mCurrentMode, fixed when the drag starts, to pick the end.
 */
package com.taltaro.gao.viewhelper.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A view that refreshes when it is pulled past its start (top) or its end (bottom), as its mode
 * allows. While pulled, a loading layout grows with the pull; let go beyond the refresh height it
 * stays shown and the refresh listener is called, until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * DISABLED makes both touch handlers return false at once; checkStartDrag uses the two permits
	 * methods to decide which directions may start a drag.
	 */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	/**
	 * The finger's travel is divided by this, so a 120 px move gives a 60 px tall loading layout.
	 */
	static final float FRICTION = 2.0f;

	protected final T mRefreshableView;
	final LoadingLayout mHeaderLayout;
	final LoadingLayout mFooterLayout;
	/**
	 * mMode is the set of ends the caller allows, while mCurrentMode is the end of the latest
	 * drag; checkStartDrag only ever sets mCurrentMode to PULL_FROM_START or PULL_FROM_END, and it
	 * keeps that value after the drag so the REFRESHING labels and callbacks use it.
	 */
	private Mode mMode = Mode.PULL_FROM_START;
	private Mode mCurrentMode = Mode.PULL_FROM_START;
	private State mState = State.RESET;
	private final int mTouchSlop;
	/**
	 * This is 60 dp in pixels, for example 120 at density 2. It is the pull height that switches
	 * to RELEASE_TO_REFRESH, and the height held while REFRESHING.
	 */
	private final int mRefreshHeight;
	/**
	 * Set on ACTION_DOWN and moved to the drag's start point by checkStartDrag, so the pull
	 * distance counts from where the drag began.
	 */
	private float mInitialY;
	private boolean mIsBeingDragged;
	/**
	 * Each setOnRefreshListener overload clears the other field, so at most one of these two is
	 * non-null.
	 */
	private PullDownRefreshListener<T> mOnRefreshListener;
	private PullRefreshListener<T> mOnRefreshListener2;
	private StateChangeListener mOnPullEventListener;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mRefreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		// createRefreshableView runs inside this super-class constructor, before any field
		// initializers of the subclass have run.
		mRefreshableView = createRefreshableView(context, attrs);
		mHeaderLayout = new LoadingLayout(context);
		mFooterLayout = new LoadingLayout(context);
		// Subclasses may override addViews; the ListView subclass places the two layouts as header
		// and footer rows of the list.
		addViews();
		updateLabels();
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	/** Puts the loading layouts before and after the refreshable view. */
	protected void addViews() {
		addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// The weight of 1 gives the child all the height the zero-height loading layouts leave.
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public Mode getMode() {
		return mMode;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(PullDownRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	public void setOnRefreshListener(PullRefreshListener<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	public void setOnPullEventListener(StateChangeListener listener) {
		mOnPullEventListener = listener;
	}

	/**
	 * Each call builds a new proxy over the same two layouts.
	 */
	public LoadingLayoutProxy getLoadingLayoutProxy() {
		return new LoadingLayoutProxy(mHeaderLayout, mFooterLayout);
	}

	public boolean isRefreshing() {
		return mState == State.REFRESHING;
	}

	/**
	 * Nothing happens in RESET, so calling this twice sends the pull-event listener one RESET, not
	 * two.
	 */
	public void onRefreshComplete() {
		if (mState != State.RESET) {
			setState(State.RESET);
		}
	}

	/**
	 * Any mode other than PULL_FROM_END maps to the header.
	 */
	private LoadingLayout currentLayout() {
		return mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
	}

	private void updateLabels() {
		// Only the current layout's text is set, so the other layout keeps whatever label it last
		// had.
		String pull = mCurrentMode == Mode.PULL_FROM_END ? "上拉加载更多" : "下拉刷新";
		String text;
		switch (mState) {
		case RELEASE_TO_REFRESH:
			text = "松开刷新";
			break;
		case REFRESHING:
			text = "正在加载...";
			break;
		default:
			text = pull;
		}
		currentLayout().stateText.setText(text);
	}

	/**
	 * Steps run in order: store the state, resize, relabel, notify the pull-event listener, and
	 * last call the refresh listener. The refresh callback therefore sees the layout already at
	 * mRefreshHeight. The pull states leave heights to pullTo.
	 */
	private void setState(State state) {
		mState = state;
		switch (state) {
		case RESET:
			mHeaderLayout.setVisibleHeight(0);
			mFooterLayout.setVisibleHeight(0);
			break;
		case REFRESHING:
			currentLayout().setVisibleHeight(mRefreshHeight);
			break;
		default:
			break;
		}
		updateLabels();
		if (mOnPullEventListener != null) {
			mOnPullEventListener.onStateChanged(this, state, mCurrentMode);
		}
		if (state == State.REFRESHING) {
			// PullDownRefreshListener gets the same call for either end; only PullRefreshListener
			// is told which end was pulled.
			if (mOnRefreshListener != null) {
				mOnRefreshListener.onPullDownRefresh(this);
			} else if (mOnRefreshListener2 != null) {
				if (mCurrentMode == Mode.PULL_FROM_END) {
					mOnRefreshListener2.onPullUpToRefresh(this);
				} else {
					mOnRefreshListener2.onPullDownToRefresh(this);
				}
			}
		}
	}

	/** Starts a drag when the move passes the slop in a direction the mode and the view allow. */
	private boolean checkStartDrag(float y) {
		// dy is positive when the finger moved down. With a slop of 8, a down at 100 and a move to
		// 110 gives dy 10, which starts a pull from the start if the mode and isReadyForPullStart
		// allow it.
		float dy = y - mInitialY;
		if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
			mCurrentMode = Mode.PULL_FROM_START;
		} else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
			mCurrentMode = Mode.PULL_FROM_END;
		} else {
			return false;
		}
		// The pull distance restarts at zero here, so the slop already travelled does not show as
		// layout height.
		mInitialY = y;
		mIsBeingDragged = true;
		return true;
	}

	private void pullTo(float y) {
		float distance = (y - mInitialY) / FRICTION;
		// For an end pull from 500 to 380, distance is -60 and height is 60. Moving back past the
		// start point clamps the height at 0.
		int height = (int) Math.max(0, mCurrentMode == Mode.PULL_FROM_END ? -distance : distance);
		currentLayout().setVisibleHeight(height);
		if (mCurrentMode == Mode.PULL_FROM_END) {
			onPullEndHeight(height);
		}
		// A height equal to mRefreshHeight already counts as release-to-refresh.
		State state = height >= mRefreshHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
		// setState runs only when the threshold is crossed, so listeners are not called on every
		// move.
		if (state != mState) {
			setState(state);
		}
	}

	/** The end's loading layout was set to height by the pull; a list that holds it as a row shows it. */
	protected void onPullEndHeight(int height) {
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While refreshing, every touch goes to the child until onRefreshComplete resets the
		// state.
		if (mMode == Mode.DISABLED || mState == State.REFRESHING) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = event.getY();
			// A new down ends any drag left from an earlier gesture.
			mIsBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mIsBeingDragged) {
				checkStartDrag(event.getY());
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			break;
		}
		// Returning true takes the rest of the gesture away from the child and sends it to
		// onTouchEvent.
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mMode == Mode.DISABLED || mState == State.REFRESHING) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = event.getY();
			// Returning true here, when no child took the down, keeps the move events coming to
			// this view.
			return true;
		case MotionEvent.ACTION_MOVE:
			// A drag can also start here when the child did not consume the events.
			if (mIsBeingDragged || checkStartDrag(event.getY())) {
				pullTo(event.getY());
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mIsBeingDragged) {
				mIsBeingDragged = false;
				if (mState == State.RELEASE_TO_REFRESH) {
					setState(State.REFRESHING);
				} else {
					setState(State.RESET);
				}
				return true;
			}
			// An up or cancel with no drag is not consumed.
			return false;
		}
		return false;
	}
}
