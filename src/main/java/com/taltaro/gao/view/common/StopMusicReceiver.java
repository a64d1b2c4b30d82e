/*
 * Ignores the intent's contents; every broadcast it receives closes the alarm screen it was built
 * with, through closeAlarm.
 */
package com.taltaro.gao.view.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the ringing alarm when music playback is asked to stop
 * ("com.android.fm.stopmusicservice").
 */
class StopMusicReceiver extends BroadcastReceiver {
	final Common_AlarmAlert alert;

	StopMusicReceiver(Common_AlarmAlert alert) {
		this.alert = alert;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		alert.closeAlarm();
	}
}
