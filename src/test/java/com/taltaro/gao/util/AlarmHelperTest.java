/*
 * Checks the reminder that AlarmHelper sets: an RTC_WAKEUP alarm at the event start minus the lead
 * minutes. The alarm's saved intent, passed to AlarmReceiver, opens the alert. A second setAlarm
 * for the same event replaces the first, and cancelAlarm removes it.
 */
package com.taltaro.gao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.taltaro.gao.service.AlarmReceiver;
import com.taltaro.gao.view.common.Common_AlarmAlert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The event reminder as the reminder list sets and cancels it. */
@RunWith(RobolectricTestRunner.class)
public class AlarmHelperTest {

	@Test
	public void reminderSetChangedAndCancelled() {
		Application app = RuntimeEnvironment.getApplication();
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// The start is five hours ahead, so every lead time used here, at most two hours, stays in
		// the future.
		long begin = System.currentTimeMillis() + 5 * 3600000L;
		AlarmHelper alarm = new AlarmHelper(app);

		// a lead time picked in the dialog: model name, model date, "" + alarmList[position]
		alarm.setAlarm("春季展会", "" + begin, "60");
		ScheduledAlarm set = shadowOf(am).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, set.getType());
		// A lead of "60" means 60 × 60000 = 3,600,000 ms before the start.
		assertEquals(begin - 60 * 60000L, set.getTriggerAtMs());

		// when it goes off, the receiver opens the alert with the event's name
		Intent fired = shadowOf(set.operation).getSavedIntent();
		// The receiver is called by hand with the intent the alarm holds, which tests the intent's
		// content without the manifest.
		new AlarmReceiver().onReceive(app, fired);
		Intent alert = shadowOf(app).getNextStartedActivity();
		assertEquals(Common_AlarmAlert.class.getName(), alert.getComponent().getClassName());
		assertEquals("春季展会", alert.getStringExtra("title"));

		// another lead time replaces the reminder
		alarm.setAlarm("春季展会", "" + begin, "120");
		// Still one alarm after the second set, because the new alarm replaces the old one instead
		// of adding another.
		assertEquals(1, shadowOf(am).getScheduledAlarms().size());
		// A lead of "120" moves the trigger to 120 × 60000 = 7,200,000 ms before the start.
		assertEquals(begin - 120 * 60000L, shadowOf(am).getNextScheduledAlarm().getTriggerAtMs());

		// the zero choice cancels it
		alarm.cancelAlarm("春季展会", "0");
		// After cancelling, the alarm manager holds no scheduled alarm.
		assertNull(shadowOf(am).getNextScheduledAlarm());
	}
}
