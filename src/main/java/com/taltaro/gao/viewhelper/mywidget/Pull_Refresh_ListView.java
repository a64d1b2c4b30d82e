/*
 * Drives a pull-down header and a pull-up footer from raw touch movement. The header is a
 * LinearLayout row whose layout height grows with the drag; on release it either opens to one row
 * height and calls onRefresh, or collapses. An upward drag at the last row builds up mFooterPull,
 * and enough of it on release, or a footer tap, calls onLoadMore. The mPullRefreshing and
 * mPullLoading flags block repeats until stopRefresh or stopLoadMore is called.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that refreshes when pulled down from its top and loads more when pulled up from its
 * bottom (or when its footer is tapped), reporting both to a RefreshListener. The header is row 0.
 */
public class Pull_Refresh_ListView extends ListView {
	/**
	 * Finger travel is divided by this, so the header grows 1 px for each 1.8 px dragged.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	private RefreshListener mListViewListener;
	private LinearLayout mHeaderView;
	View mHeaderViewContent;
	private TextView mHeaderText;
	/**
	 * One row height; the header must be pulled past it to refresh, and it is the height the
	 * header stays open at while refreshing.
	 */
	int mHeaderViewHeight;
	private LinearLayout mFooterView;
	private TextView mFooterText;
	/**
	 * Upward drag built up during one gesture at the bottom of the list, in the same damped pixels
	 * as the header.
	 */
	private int mFooterPull;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	/**
	 * -1 means no gesture is being followed.
	 */
	private float mLastY = -1;

	public Pull_Refresh_ListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public Pull_Refresh_ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public Pull_Refresh_ListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		// 60 dp in pixels, used for both the header and footer rows.
		int rowHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		mHeaderView = new LinearLayout(context);
		mHeaderView.setGravity(Gravity.BOTTOM);
		mHeaderText = new TextView(context);
		mHeaderText.setGravity(Gravity.CENTER);
		mHeaderText.setTextColor(0xFF616161);
		mHeaderText.setText("下拉刷新");
		mHeaderViewContent = mHeaderText;
		mHeaderView.addView(mHeaderText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
		// The header starts at height 0, so it takes no space until pulled.
		mHeaderView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		mHeaderText.setVisibility(GONE);
		mHeaderViewHeight = rowHeight;
		// isSelectable false keeps the header from being clicked or selected; it is always adapter
		// position 0.
		addHeaderView(mHeaderView, null, false);

		mFooterView = new LinearLayout(context);
		mFooterText = new TextView(context);
		mFooterText.setGravity(Gravity.CENTER);
		mFooterText.setTextColor(0xFF616161);
		mFooterText.setText("查看更多");
		// The footer text stays hidden until setPullLoadEnable(true).
		mFooterText.setVisibility(View.GONE);
		mFooterView.addView(mFooterText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
		mFooterText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooterView, null, false);

		getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
	}

	public void setXListViewListener(RefreshListener l) {
		mListViewListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			// Disabling also collapses a header that is open.
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterText.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderText.setText("下拉刷新");
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterText.setText("查看更多");
		}
	}

	private int getHeaderHeight() {
		return mHeaderView.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		LayoutParams lp = (LayoutParams) mHeaderView.getLayoutParams();
		// Clamped at 0, so an upward drag can shrink the header but never below nothing.
		lp.height = Math.max(0, height);
		// a list measures a zero-height row as unbounded: hide the text until the header is pulled
		mHeaderText.setVisibility(lp.height > 0 ? VISIBLE : GONE);
		mHeaderView.setLayoutParams(lp);
	}

	private void startLoadMore() {
		// Ignored while disabled or while a load is in progress, so taps and pulls cannot start a
		// second load.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterText.setText("正在加载...");
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private void startRefresh() {
		mPullRefreshing = true;
		mHeaderText.setText("正在刷新...");
		setHeaderHeight(mHeaderViewHeight);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Seeds mLastY when the list sees a gesture first at a MOVE, so the first delta is 0
		// instead of a jump.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mFooterPull = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Only when the first row is shown and the header is already open or the finger moves
			// down; a partly open header also shrinks with upward moves.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				// Example: a 90 px downward move adds 50 px to the header.
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
				mHeaderText.setText(getHeaderHeight() > mHeaderViewHeight ? "松开刷新" : "下拉刷新");
				// Keeps the list pinned to the header row while it grows.
				setSelection(0);
				// Consuming the move stops the ListView from scrolling its rows during the pull.
				return true;
			}
			if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
					&& (mFooterPull > 0 || deltaY < 0)) {
				// An upward move has negative deltaY, so -90 px adds 50 to mFooterPull; moving
				// back down reduces it, not below 0.
				mFooterPull = Math.max(0, mFooterPull - (int) (deltaY / OFFSET_RADIO));
			}
			break;
		// Every action besides DOWN and MOVE, including UP and CANCEL, ends the pull.
		default:
			mLastY = -1;
			if (mEnablePullRefresh && !mPullRefreshing && getHeaderHeight() > 0) {
				// Past one row height refreshes; anything shorter snaps closed.
				if (getHeaderHeight() > mHeaderViewHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			// Needs more than half a row of damped pull while still at the last row; with a 120 px
			// row that is just over 108 px of finger travel.
			if (mFooterPull > mHeaderViewHeight / 2 && getLastVisiblePosition() == getCount() - 1) {
				startLoadMore();
			}
			mFooterPull = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
