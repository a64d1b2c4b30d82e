/*
 * Sets a reminder one hour ahead with lead "30" through AlarmHelper, then fires the scheduled
 * PendingIntent at once instead of waiting for its time. The test checks that the broadcast
 * reaches AlarmReceiver through the manifest and starts Common_AlarmAlert with the event's title.
 * Unlike AlarmHelperTest, the receiver is not called by hand, so the manifest registration is part
 * of what is tested.
 */
package com.taltaro.gao.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.taltaro.gao.util.AlarmHelper;
import com.taltaro.gao.view.common.Common_AlarmAlert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A reminder going off reaches the manifest's AlarmReceiver, which opens the alert. */
@RunWith(RobolectricTestRunner.class)
public class ReminderAlarmTest {

	@Test
	public void aReminderGoingOffOpensTheAlert() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		long begin = System.currentTimeMillis() + 3600000L;
		new AlarmHelper(app).setAlarm("秋季论坛", "" + begin, "30");

		// the alarm manager fires the alarm's broadcast when its time comes
		shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();

		Intent alert = shadowOf(app).getNextStartedActivity();
		assertEquals(Common_AlarmAlert.class.getName(), alert.getComponent().getClassName());
		assertEquals("秋季论坛", alert.getStringExtra("title"));
		// A receiver has no task to start an activity in, so the NEW_TASK bit must be set. The
		// mask checks only that bit and ignores other flags.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, alert.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}
}
