/*
 * Waits one second in the background, then requests the next page of 20 search results only if
 * topReflas has been set. When it completes, it always ends the list's refresh animation.
 */
package com.taltaro.gao.view.main;

import android.os.AsyncTask;

class SearchRefreshTask extends AsyncTask<Void, Void, String> {
    final NGO_Search_Result resultActivity;

    SearchRefreshTask(NGO_Search_Result resultActivity) {
        this.resultActivity = resultActivity;
    }

    protected String reloadInBackground(Void... voids) {
        try {
            // If the sleep is interrupted, the page request is skipped but the refresh still
            // completes.
            Thread.sleep(1000L);
            if (resultActivity.topReflas == true) {
                resultActivity.pageIndex++;
                resultActivity.loadingType = 2;
                // pageIndex is advanced before the request, e.g. from 1 to 2, and sent as a string
                // with page size "20".
                resultActivity.hrl.searchEvents(resultActivity.searchWay, resultActivity.keywords, resultActivity.pageIndex + "", "20", "");
            }
        } catch (InterruptedException e) {
        }
        return "true";
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);
        resultActivity.list.onRefreshComplete();
    }

    @Override
    protected String doInBackground(Void... params) {
        return reloadInBackground(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }
}
