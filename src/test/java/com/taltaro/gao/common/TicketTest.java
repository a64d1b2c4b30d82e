/*
 * Tests the ticket screens against the local database and the server store. ticket() puts a ticket
 * starting at BEGIN into the local tables that the screens read. The first test picks reminder
 * lead times on a wheel and checks both the stored reminders and the AlarmManager alarms, each
 * aimed at AlarmReceiver. The second deletes an expired ticket and checks that the server, the
 * local database and the ticketListChanged flag all reflect it.
 */
package com.taltaro.gao.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltaro.gao.data_model.MyTicket_Model;
import com.taltaro.gao.data_model.Remind_Child_Model;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.service.AlarmReceiver;
import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view.myticket6.NGO_EffectiveTicket;
import com.taltaro.gao.view.myticket6.NGO_OverdueTicket;
import com.taltaro.gao.viewhelper.datetimepicker.WheelView;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

/** My tickets: a valid ticket's reminders, an expired ticket's delete. */
@RunWith(RobolectricTestRunner.class)
public class TicketTest {

	@Rule
	public ServerRule server = new ServerRule();

	private final Application app = RuntimeEnvironment.getApplication();
	private static final long BEGIN = 1893456000000L; // 2030-01-01

	@Before
	public void tables() {
		// Runs before each test, so ticket() and the screens always find the tables.
		AppDatabase.createTables(app);
	}

	private MyTicket_Model ticket(String ticketNo, String payState) {
		MyTicket_Model t = new MyTicket_Model();
		t.setticketNo(ticketNo);
		t.setmyTicketId("m-" + ticketNo);
		t.setpayState(payState);
		t.setexhibitName("设计周");
		t.settitle("普通票");
		t.setprice("0");
		t.setspec("凭票入场");
		t.setbeginTime(String.valueOf(BEGIN));
		// The ticket lasts one hour, from BEGIN to BEGIN + 3600000.
		t.setendTime(String.valueOf(BEGIN + 3600000L));
		t.setBigImageURL("");
		// The ticket is only stored locally, which is enough for NGO_EffectiveTicket to show it.
		AppDatabase.insertTicket(app, t);
		return t;
	}

	// picks the wheel entry and confirms the reminder dialog
	private static void remind(NGO_EffectiveTicket screen, int entry) {
		screen.findViewById(R.id.view_time).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((WheelView) dialog.findViewById(R.id.hour)).setCurrentItem(entry);
		dialog.findViewById(R.id.btn_ok).performClick();
	}

	@Test
	public void reminderIsStoredAndScheduledWithTheChosenLeadTime() {
		ticket("T100", "1");
		Intent intent = new Intent(app, NGO_EffectiveTicket.class)
				.putExtra("ticketid", "T100").putExtra("eventid", "301");
		NGO_EffectiveTicket screen = Robolectric.buildActivity(NGO_EffectiveTicket.class, intent).setup().get();
		// A price of "0" is shown as 免费.
		assertEquals("免费", ((TextView) screen.findViewById(R.id.tv_price)).getText().toString());
		assertEquals("T100", ((TextView) screen.findViewById(R.id.tv_order_id)).getText().toString());

		AlarmManager am = (AlarmManager) app.getSystemService(AlarmManager.class);
		remind(screen, 0); // 不提醒
		// Entry 0 stores no reminder and schedules no alarm.
		assertTrue(AppDatabase.getAllReminds(app).isEmpty());
		assertNull(shadowOf(am).getNextScheduledAlarm());

		remind(screen, 3); // 提前1小时
		remind(screen, 1); // 提前15分钟
		List<Remind_Child_Model> reminds = AppDatabase.getAllReminds(app);
		assertEquals(2, reminds.size());
		// Lead times are stored in minutes as strings, in the order they were added.
		assertEquals("60", reminds.get(0).gettime());
		assertEquals("15", reminds.get(1).gettime());

		// each reminder keeps its own alarm, to AlarmReceiver, at the start less the lead time
		List<ScheduledAlarm> alarms = shadowOf(am).getScheduledAlarms();
		assertEquals(2, alarms.size());
		// 1893456000000 - 3600000 = 1893452400000, one hour before the start; the second alarm is
		// 1893456000000 - 900000 = 1893455100000.
		assertEquals(BEGIN - 60 * 60000L, alarms.get(0).getTriggerAtMs());
		assertEquals(BEGIN - 15 * 60000L, alarms.get(1).getTriggerAtMs());
		// The saved intent of the PendingIntent shows where the alarm will deliver and that it
		// carries the exhibit name as its title.
		Intent fired = shadowOf(alarms.get(1).operation).getSavedIntent();
		assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
		assertEquals("设计周", fired.getStringExtra("title"));
	}

	@Test
	public void expiredTicketIsDeletedOnTheServerAndHere() {
		server.login("10001");
		JsonObject onServer = new JsonObject();
		onServer.addProperty("ticketNo", "T200");
		onServer.addProperty("user", "10001");
		onServer.addProperty("exhibitId", "301");
		onServer.addProperty("payState", "4");
		// The server's copy has the same ticket number, owner and expired state 4 as the local one
		// added next.
		server.store().add("myTickets", onServer);
		ticket("T200", "4");
		// The flag is cleared first, so the final check proves the delete set it.
		AppConstants.ticketListChanged = false;

		Intent intent = new Intent(app, NGO_OverdueTicket.class).putExtra("ticketid", "T200");
		NGO_OverdueTicket screen = Robolectric.buildActivity(NGO_OverdueTicket.class, intent).setup().get();
		screen.findViewById(R.id.btn_delete).performClick();
		// The delete waits for confirmation, so OK in the dialog is what sends the request.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		ServerRule.until(screen::isFinishing);

		assertEquals("T200", server.store().received("ngoaccess/deleteTicketOrderDetail.do").get(0).param("ticketNo"));
		assertTrue(server.store().all("myTickets", "ticketNo", "T200").isEmpty());
		// Once the ticket is deleted locally, getTicket gives back a model whose ticket number is
		// empty.
		assertEquals("", AppDatabase.getTicket(app, "T200").getticketNo());
		assertTrue(AppConstants.ticketListChanged);
	}
}
