/*
 * Handles a pull-down on the big main fragment's list by stamping the header with the current date
 * and time and starting a BigLoadPageTask.
 */
package com.taltaro.gao.view.main;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.taltaro.gao.viewhelper.listview.PullDownRefreshListener;
import com.taltaro.gao.viewhelper.listview.PullToRefreshBase;

class BigPullDownListener implements PullDownRefreshListener<ListView>
{
	final Fragment_MainActivity_Big fragment;
	BigPullDownListener(Fragment_MainActivity_Big b)
	{
		fragment=b;
	}
	@Override
	public void onPullDownRefresh(PullToRefreshBase<ListView> refreshView)
	{
		String label =DateUtils.formatDateTime(fragment.mcontext,System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// The task reloads from the server only while topReflas is true, which
		// BigLoadPageTask.onLoadDone restores after each run.
		new BigLoadPageTask(fragment).execute();
	}

}
