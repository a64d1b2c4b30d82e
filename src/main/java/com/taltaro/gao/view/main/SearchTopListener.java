/*
 * On a load-more event it only sets NGO_Search_Result.topReflas, so the next SearchRefreshTask run
 * requests another page instead of just closing the refresh.
 */
package com.taltaro.gao.view.main;

import com.taltaro.gao.viewhelper.listview.LoadMoreListener;

class SearchTopListener implements LoadMoreListener {
    final NGO_Search_Result resultActivity;

    SearchTopListener(NGO_Search_Result resultActivity) {
        this.resultActivity = resultActivity;
    }

    @Override
    public void onLoadMore() {
        resultActivity.topReflas = true;
    }
}
