/*
 * Drives the reminder alarm end to end under Robolectric. A broadcast is handed straight to
 * AlarmReceiver, and the activity it starts is taken from the shadow application and built. One
 * test closes that alert with OK and checks that the ringing service, the notification and the
 * pending timeout are all withdrawn. The other simulates a call in progress and expects the alert
 * to close at once, start nothing and leave no receiver behind.
 */
package com.taltaro.gao.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.taltaro.gao.service.AlarmReceiver;
import com.taltaro.gao.service.AlarmService;
import com.taltaro.gao.view.common.Common_AlarmAlert;
import com.taltaro.gao.view.main.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The reminder alarm: AlarmReceiver opens the alert, which rings until it is stopped. */
@RunWith(RobolectricTestRunner.class)
public class AlarmAlertTest {

	/**
	 * The shadow application records the activities, services and broadcasts the code starts,
	 * which every assertion below reads.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowApplication shadowApp = shadowOf(app);
	private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

	// the broadcast the reminder alarm delivers, and the screen it starts
	private Common_AlarmAlert alert() {
		// Calls onReceive directly with the extras the alarm carries; the test checks the title
		// later and passes the time along.
		new AlarmReceiver().onReceive(app, new Intent().putExtra("title", "设计周").putExtra("time", "2030-01-01 09:00"));
		// The receiver must have started exactly this screen; its intent is reused so the alert
		// sees the same extras.
		Intent started = shadowApp.getNextStartedActivity();
		assertEquals(Common_AlarmAlert.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(Common_AlarmAlert.class, started).setup().get();
	}

	@Test
	public void alertRingsAndStopsOnOk() {
		Common_AlarmAlert alert = alert();
		assertEquals("设计周", ((TextView) alert.findViewById(R.id.tv_message)).getText().toString());
		// Opening the alert starts AlarmService, which is presumably the ringing, and posts a
		// notification under the id the code uses for it.
		assertEquals(AlarmService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
		assertNotNull(shadowOf(notifications).getNotification(100000010));

		// OK must finish the screen, stop the same service, cancel that notification and broadcast
		// the desk clock's ALARM_DONE action.
		alert.findViewById(R.id.btn_ok).performClick();
		assertTrue(alert.isFinishing());
		assertEquals(AlarmService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
		assertNull(shadowOf(notifications).getNotification(100000010));
		assertTrue(shadowApp.getBroadcastIntents().stream()
				.anyMatch(i -> "com.android.deskclock.ALARM_DONE".equals(i.getAction())));
		// the timeout was withdrawn with the close
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
	}

	@Test
	public void aBusyPhoneClosesTheAlertWithoutRinging() {
		// The call state is set before the alert opens, so the alert finds the phone off-hook on
		// its first check.
		shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		Common_AlarmAlert alert = alert();
		assertTrue(alert.isFinishing());
		assertNull(shadowApp.getNextStartedService());
		assertNull(shadowOf(notifications).getNotification(100000010));
		// no timeout is left to close (and unregister) a second time
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		// After the minute has passed, no receiver from the view.common package may still be
		// registered, which shows the early close also unregistered it.
		assertFalse(shadowApp.getRegisteredReceivers().stream()
				.anyMatch(w -> w.getBroadcastReceiver().getClass().getName().startsWith("com.taltaro.gao.view.common.")));
	}
}
