package com.taltaro.gao.view.main;

import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.viewhelper.mywidget.KeyboardListener;

import java.util.ArrayList;
import java.util.Set;

class SearchHistoryListener implements KeyboardListener {
    final NGO_Search searchActivity;

    SearchHistoryListener(NGO_Search search) {
        searchActivity = search;
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        // History loads only when the keyboard opens and the list is empty, so entries already
        // shown are kept.
        if (searchActivity.dataList.size() == 0) {
            Set<String> old_results = PrefsStore.getInstance(searchActivity).getStringSet("search_history", searchActivity);
            // Order follows the Set's iteration order, not the order of earlier searches.
            // Filled in place: the adapter shows this same list object.
            searchActivity.dataList.addAll(old_results);
            AppConstants.searchHistoryLoaded = true;

            //绑定适配器
            searchActivity.setSearchAdapter();
        }
    }

    @Override
    public void onKeyboardHidden() {

    }
}
