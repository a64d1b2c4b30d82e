/*
 * Called once each time the list's last item comes into view.
 */
package com.taltaro.gao.viewhelper.listview;

/** Called when the last item of the list comes into sight. */
public interface LoadMoreListener {
	void onLoadMore();
}
