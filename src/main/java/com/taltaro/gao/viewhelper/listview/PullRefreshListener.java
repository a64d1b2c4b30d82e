/*
 * A two-method refresh callback: setState calls onPullUpToRefresh after a pull from the end and
 * onPullDownToRefresh otherwise.
 */
package com.taltaro.gao.viewhelper.listview;

import android.view.View;

/** Refresh callback that tells a pull from the start from a pull from the end. */
public interface PullRefreshListener<V extends View> {
	void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

	void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
