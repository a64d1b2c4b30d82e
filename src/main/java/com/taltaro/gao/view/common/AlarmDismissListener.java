/*
 * Click handler that stops the ringing alarm and then removes its notification, in that order,
 * through the alert screen.
 */
package com.taltaro.gao.view.common;

import android.view.View;

class AlarmDismissListener implements View.OnClickListener{
	final Common_AlarmAlert alert;

	AlarmDismissListener(Common_AlarmAlert alert) {
		this.alert = alert;
	}

		@Override
		public void onClick(View view) {
			alert.closeAlarm();
			alert.cancelNotification();
			
		}

		 
	      
}
