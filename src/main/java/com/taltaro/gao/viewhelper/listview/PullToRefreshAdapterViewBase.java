/*
 * Adds to the pull logic the readiness checks for a scrolling list or grid, taken from child rows
 * and padding. It also watches scrolling to fire the load-more callback.
 */
package com.taltaro.gao.viewhelper.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A pull-to-refresh list or grid: ready for a pull from the start when its first row shows in
 * full, from the end when its last row does; a LoadMoreListener hears when the last item comes
 * into sight.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {
	private LoadMoreListener mLoadMoreListener;
	private boolean mLastItemVisible;

	public PullToRefreshAdapterViewBase(Context context) {
		this(context, null);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The one scroll listener an AbsListView keeps; setting another on the refreshable view
		// replaces this one and stops load-more.
		mRefreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				boolean lastVisible = isLastItemVisible(firstVisibleItem, visibleItemCount, totalItemCount);
				// Fires only as the last item comes into view, not on every scroll while it stays
				// there; scrolling away resets this.
				if (lastVisible && !mLastItemVisible && mLoadMoreListener != null) {
					mLoadMoreListener.onLoadMore();
				}
				mLastItemVisible = lastVisible;
			}
		});
	}

	/** Whether the scroll the view reports shows its last item. */
	protected boolean isLastItemVisible(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, first 8, visible 5 and total 13 count as visible; an empty view never does.
		return totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}

	public void setOnLastItemVisibleListener(LoadMoreListener listener) {
		mLoadMoreListener = listener;
	}

	@Override
	protected boolean isReadyForPullStart() {
		T view = mRefreshableView;
		// An empty view is ready at both ends, so it can still be pulled.
		if (view.getChildCount() == 0) {
			return true;
		}
		// The first row must show in full: its top is not above the top padding.
		return view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() >= view.getListPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		T view = mRefreshableView;
		if (view.getChildCount() == 0) {
			return true;
		}
		int last = view.getLastVisiblePosition();
		// Not ready while the last adapter position is still off screen.
		if (last < view.getCount() - 1) {
			return false;
		}
		// Child indexes count from the first visible row: with first 10 and last 14, the last row
		// is child 4.
		View lastChild = view.getChildAt(last - view.getFirstVisiblePosition());
		// Ready when the last row's bottom is inside the bottom padding.
		return lastChild != null && lastChild.getBottom() <= view.getHeight() - view.getListPaddingBottom();
	}
}
