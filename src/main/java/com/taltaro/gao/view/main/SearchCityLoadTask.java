/*
 * Calls the NGO_Search_City request helper's getCityEvents off the main thread and always returns
 * "true". onPostExecute only calls the base method, so no UI is touched from this task.
 */
package com.taltaro.gao.view.main;

import android.os.AsyncTask;

class SearchCityLoadTask extends AsyncTask<Void, Void, String> {
    final NGO_Search_City city;

    SearchCityLoadTask(NGO_Search_City city) {
        this.city = city;
    }

    protected String loadMoreInBackground(Void... voids) {
        city.httpRequestList_Message_More.getCityEvents();
        return "true";
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);
    }

    @Override
    protected String doInBackground(Void... params) {
        return loadMoreInBackground(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }
}
