/*
 * Runnable that logs a message and closes the alarm when run.
 */
package com.taltaro.gao.view.common;

import android.util.Log;

class AutoStopTask implements Runnable {
	 final Common_AlarmAlert alert;

	 AutoStopTask(Common_AlarmAlert alert) {
		this.alert = alert;
	}

	
	@Override
	public void run() {
		Log.i("AlarmAlert", "auto stop task run");
		alert.closeAlarm();
	}

}
