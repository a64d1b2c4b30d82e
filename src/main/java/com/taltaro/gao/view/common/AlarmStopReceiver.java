/*
 * Broadcast receiver that closes the alarm when an intent with the stop-alarm action arrives and
 * ignores every other action.
 */
package com.taltaro.gao.view.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AlarmStopReceiver extends BroadcastReceiver {
	 final Common_AlarmAlert alert;

	 AlarmStopReceiver(Common_AlarmAlert alert) {
		this.alert = alert;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The action is stored in alarmTitle before the check, so any broadcast that reaches this
		// receiver overwrites that field, even one that is not the stop action.
		alert.alarmTitle = intent.getAction();
		if (alert.alarmTitle != null && alert.alarmTitle.equals("com.way.note.STOP_ALARM") ) {
			alert.closeAlarm();
		} 
	}
}
