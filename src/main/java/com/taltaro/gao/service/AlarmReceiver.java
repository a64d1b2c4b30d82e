/*
 * Turns an alarm broadcast into the Common_AlarmAlert screen and passes along its title and time
 * extras. FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity.
 */
package com.taltaro.gao.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taltaro.gao.view.common.Common_AlarmAlert;

public class AlarmReceiver extends BroadcastReceiver {
	private Context context;
	@Override
	public void onReceive(Context context, Intent intent) {
		String title = intent.getStringExtra("title");
		String time = intent.getStringExtra("time");
		this.context = context;
		Intent i = new Intent(context, Common_AlarmAlert.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("title", title);
		i.putExtra("time", time);
		context.startActivity(i);
	}
	
}
