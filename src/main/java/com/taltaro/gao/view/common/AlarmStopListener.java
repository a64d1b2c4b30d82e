/*
 * Click handler with the same effect as the dismiss handler: it closes the alarm and then cancels
 * its notification.
 */
package com.taltaro.gao.view.common;

import android.view.View;

class AlarmStopListener implements View.OnClickListener{
	final Common_AlarmAlert alert;

	AlarmStopListener(Common_AlarmAlert alert) {
		this.alert = alert;
	}

		@Override
		public void onClick(View view) {
			alert.closeAlarm();
			alert.cancelNotification();
			
		}

		 
	      
}
