package com.taltaro.gao.view.main;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.viewhelper.listview.PullDownRefreshListener;
import com.taltaro.gao.viewhelper.listview.PullToRefreshBase;

class SmallRefreshListener implements PullDownRefreshListener<ListView>
{
	final Fragment_MainActivity_Small fragment;
	SmallRefreshListener(Fragment_MainActivity_Small f)
	{
		fragment=f;
	}

	@Override
	public void onPullDownRefresh(PullToRefreshBase<ListView> refreshView)
	{
		String label = DateUtils.formatDateTime(fragment.mcontext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Pull-down always reloads from the server: loading_type 2 is set before the request, and
		// the fragment reads the reply as kind 2.
		fragment. loading_type = 2;
		fragment.httpRequest = new EventApiClient(fragment.mcontext, fragment.replyAs(2), null);
		fragment.httpRequest.loadAllRecommendEvents(fragment.version);
	}

}
