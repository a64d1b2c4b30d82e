package com.taltaro.gao.view.common;

import android.text.format.DateUtils;
import android.widget.GridView;

import com.taltaro.gao.viewhelper.listview.PullRefreshListener;
import com.taltaro.gao.viewhelper.listview.PullToRefreshBase;

/**
 * Both pull directions stamp the current time as the last-updated label and start a
 * PictureLoadTask.
 */
class PictureGridRefreshListener implements PullRefreshListener<GridView> {
	 final Common_Picture_Grid grid;

	 PictureGridRefreshListener(Common_Picture_Grid grid) {
		this.grid = grid;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<GridView> refreshView) {
		String label = DateUtils.formatDateTime(
				grid, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy()
				.setLastUpdatedLabel(label);
		// Do work to refresh the list here.
		new PictureLoadTask(grid).execute();
	}
	
	

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<GridView> refreshView) {
		String label = DateUtils.formatDateTime(
				grid, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy()
				.setLastUpdatedLabel(label);
		// Only pull-up sets isReflesh, which makes PictureLoadTask request images after the last
		// loaded id and append them.
		grid.isReflesh = true;

		// Do work to refresh the list here.
		new PictureLoadTask(grid).execute();
	}

}
