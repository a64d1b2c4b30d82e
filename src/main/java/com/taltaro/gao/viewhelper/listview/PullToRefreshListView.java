package com.taltaro.gao.viewhelper.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A pull-to-refresh ListView. The start loading layout is the list's header row, so item
 * positions handed to the item click listener count one header row.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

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
		return listView;
	}

	/** The loading layouts are a header and a footer row: only the rows between them count. */
	@Override
	protected boolean isLastItemVisible(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		ListView list = mRefreshableView;
		int items = totalItemCount - list.getHeaderViewsCount() - list.getFooterViewsCount();
		return items > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount - list.getFooterViewsCount();
	}

	/** The footer row grows below the last item, so the list keeps its bottom in view. */
	@Override
	protected void onPullEndHeight(int height) {
		mRefreshableView.setSelectionFromTop(mRefreshableView.getCount() - 1, mRefreshableView.getHeight() - height);
	}

	@Override
	protected void addViews() {
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mRefreshableView.addHeaderView(mHeaderLayout, null, false);
		mRefreshableView.addFooterView(mFooterLayout, null, false);
	}
}
