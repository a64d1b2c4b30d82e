/*
 * A single refresh callback, used for a pull from either end once the view enters REFRESHING.
 */
package com.taltaro.gao.viewhelper.listview;

import android.view.View;

/** Called when a pull (from either end the mode allows) is let go far enough to refresh. */
public interface PullDownRefreshListener<V extends View> {
	void onPullDownRefresh(PullToRefreshBase<V> refreshView);
}
