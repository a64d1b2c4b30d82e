package com.taltaro.gao.viewhelper.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A pull-to-refresh ListView. The start loading layout is the list's header row, so item
 * positions handed to the item click listener count one header row.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
	private LoadMoreListener mLoadMoreListener;
	private boolean mLastItemVisible;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		listView.setId(View.NO_ID);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				ListView list = (ListView) view;
				int items = totalItemCount - list.getHeaderViewsCount() - list.getFooterViewsCount();
				boolean lastVisible = items > 0
						&& firstVisibleItem + visibleItemCount >= totalItemCount - list.getFooterViewsCount();
				if (lastVisible && !mLastItemVisible && mLoadMoreListener != null) {
					mLoadMoreListener.onLoadMore();
				}
				mLastItemVisible = lastVisible;
			}
		});
		return listView;
	}

	@Override
	protected void addViews() {
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mRefreshableView.addHeaderView(mHeaderLayout, null, false);
		mRefreshableView.addFooterView(mFooterLayout, null, false);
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
		ListView lv = mRefreshableView;
		if (lv.getChildCount() == 0) {
			return true;
		}
		return lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getListPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView lv = mRefreshableView;
		if (lv.getChildCount() == 0) {
			return true;
		}
		int last = lv.getLastVisiblePosition();
		if (last < lv.getCount() - 1) {
			return false;
		}
		View lastChild = lv.getChildAt(last - lv.getFirstVisiblePosition());
		return lastChild != null && lastChild.getBottom() <= lv.getHeight() - lv.getListPaddingBottom();
	}
}
