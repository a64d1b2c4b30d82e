package com.taltaro.gao.view.yun2;

import android.os.AsyncTask;

/**
 * Builds the rows of one schedule page in the background, then shows them.
 */
class ScheduleLoadTask extends AsyncTask<Void, Void, Void> {
	final PackageScheduleFragment host;

	ScheduleLoadTask(PackageScheduleFragment host) {
		this.host = host;
	}

	@Override
	protected Void doInBackground(Void... params) {
		host.fillItems(host.tabIndex, host.schedules);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		host.refreshList();
	}
}
