/*
 * Receives broadcasts for an AlarmService and records each action in its receivedAction field.
 * Only for the STOP_ALARM action does it log the time and call stopAlarm, then finishAlarm, in
 * that order.
 */
package com.taltaro.gao.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class AlarmStopReceiver extends BroadcastReceiver {
	final AlarmService service;
	AlarmStopReceiver(AlarmService alarmservice) {
		this.service = alarmservice;
	}

	public void onReceive(Context paramContext, Intent paramIntent) {
		service.receivedAction = paramIntent.getAction();
		if ((service.receivedAction != null)
				&& (service.receivedAction.equals("com.way.note.STOP_ALARM"))) {
			Log.v(AlarmService.TAG, "receiver   time="
					+ System.currentTimeMillis());
			service.stopAlarm();
			service.finishAlarm();
		}
	}
}
