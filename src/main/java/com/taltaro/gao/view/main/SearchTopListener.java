package com.taltaro.gao.view.main;

import com.taltaro.gao.viewhelper.listview.ListEventListener;

class SearchTopListener implements ListEventListener {
    final NGO_Search_Result resultActivity;

    SearchTopListener(NGO_Search_Result resultActivity) {
        this.resultActivity = resultActivity;
    }

    @Override
    public void onListEvent() {
        // SearchRefreshTask reads this flag; nothing here clears it.
        resultActivity.topReflas = true;
    }
}
