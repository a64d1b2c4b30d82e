/*
 * Runs the owning BaseService's startSync on the AsyncTask worker thread, then hands the null
 * result to the default onPostExecute, which does nothing with it.
 */
package com.taltaro.gao.service;

import android.os.AsyncTask;

class BaseAsyncTask extends AsyncTask {
	final BaseService service;
	BaseAsyncTask(BaseService baseservice) {
		super();
		this.service = baseservice;
	}

	protected String runInBackground(String... params) {
		service.startSync();
		return null;
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The cast holds only when execute is handed a String[] itself; a plain Object[] throws
		// ClassCastException.
		return runInBackground((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}



}
