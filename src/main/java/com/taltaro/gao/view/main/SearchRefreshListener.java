/*
 * Handles a pull-down refresh on the search result list. It stamps the loading header with the
 * current date and time in abbreviated form, then starts a SearchRefreshTask, which decides
 * whether another page is requested.
 */
package com.taltaro.gao.view.main;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.taltaro.gao.viewhelper.listview.PullToRefreshBase;
import com.taltaro.gao.viewhelper.listview.PullDownRefreshListener;

class SearchRefreshListener implements PullDownRefreshListener<ListView> {
    final NGO_Search_Result resultActivity;

    SearchRefreshListener(NGO_Search_Result resultActivity) {
        this.resultActivity = resultActivity;
    }

    @Override
    public void onPullDownRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(resultActivity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Do work to refresh the list here.
        new SearchRefreshTask(resultActivity).execute();
    }
}
