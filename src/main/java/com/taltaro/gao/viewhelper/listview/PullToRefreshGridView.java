package com.taltaro.gao.viewhelper.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/** A pull-to-refresh GridView; its loading layouts sit above and below the grid. */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {
	private LoadMoreListener mLoadMoreListener;
	private boolean mLastItemVisible;

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		GridView gridView = new GridView(context, attrs);
		gridView.setId(View.NO_ID);
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				boolean lastVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
				if (lastVisible && !mLastItemVisible && mLoadMoreListener != null) {
					mLoadMoreListener.onLoadMore();
				}
				mLastItemVisible = lastVisible;
			}
		});
		return gridView;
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
		GridView gv = mRefreshableView;
		if (gv.getChildCount() == 0) {
			return true;
		}
		return gv.getFirstVisiblePosition() == 0 && gv.getChildAt(0).getTop() >= gv.getListPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		GridView gv = mRefreshableView;
		if (gv.getChildCount() == 0) {
			return true;
		}
		int last = gv.getLastVisiblePosition();
		if (last < gv.getCount() - 1) {
			return false;
		}
		View lastChild = gv.getChildAt(last - gv.getFirstVisiblePosition());
		return lastChild != null && lastChild.getBottom() <= gv.getHeight() - gv.getListPaddingBottom();
	}
}
