/*
 * Receives each pull state change with the end being pulled, from setState after heights and
 * labels are set.
 */
package com.taltaro.gao.viewhelper.listview;

/** Told of each change of the pull state and the direction of the pull. */
public interface StateChangeListener {
	void onStateChanged(PullToRefreshBase refreshView, PullToRefreshBase.State state,
			PullToRefreshBase.Mode direction);
}
