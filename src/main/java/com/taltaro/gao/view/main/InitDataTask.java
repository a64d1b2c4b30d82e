/*
 * Runs Fragment_Sync_Yun.initData off the main thread. Back on the main thread, it binds the
 * adapter if initData succeeded or hides the wait panel if it threw.
 */
package com.taltaro.gao.view.main;

import android.os.AsyncTask;
import android.view.View;

class InitDataTask extends AsyncTask<Void, Void, String> {
    final Fragment_Sync_Yun syncFragment;

    InitDataTask(Fragment_Sync_Yun fragment) {
        syncFragment = fragment;
    }

    /**
     * Any exception is turned into "false" and the exception itself is dropped.
     */
    protected String loadData(Void... voids) {
        try {
            syncFragment.initData();
            return "true";
        } catch (Exception e) {
            return "false";
        }
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);
        if (result.equals("true")) {
            syncFragment.setAdapter();
        } else {
            syncFragment.rl_wait.setVisibility(View.GONE);
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        return loadData(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }
}
