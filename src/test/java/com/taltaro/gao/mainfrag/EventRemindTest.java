/*
 * Tests menu entry 2, the reminders screen Fragment_EventRemind. reminder() stores a row in the
 * reminder table and schedules its alarm through AlarmHelper, so the table and the shadow
 * AlarmManager agree before the screen opens. choose() taps the first reminder's child row, turns
 * the lead-time wheel and confirms. Tests then check the stored minutes, the sorted trigger times
 * and the rows left in the list.
 */
package com.taltaro.gao.mainfrag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.widget.ExpandableListView;

import com.taltaro.gao.data_model.Remind_Child_Model;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.util.AlarmHelper;
import com.taltaro.gao.view.main.Fragment_EventRemind;
import com.taltaro.gao.view.main.MainActivity1;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.datetimepicker.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

/** The reminders (menu entry 2): a stored reminder's lead time changes, then it is cancelled. */
@RunWith(RobolectricTestRunner.class)
public class EventRemindTest {

	private static final long BEGIN = 1893456000000L; // 2030-01-01
	/**
	 * The shadowed AlarmManager, whose scheduled alarms alarms() reads back.
	 */
	private AlarmManager am;

	@Before
	public void fresh() {
		Main.fresh();
		am = (AlarmManager) Main.app().getSystemService(AlarmManager.class);
	}

	// a reminder as the ticket screen stores and schedules it
	private static void reminder(String event, String group, long begin, String minutes) {
		Remind_Child_Model r = new Remind_Child_Model();
		r.setExhibitName(event);
		r.setname(event);
		r.setGroupId(group);
		r.setdate(String.valueOf(begin));
		r.settime(minutes);
		AppDatabase.insertRemind(Main.app(), r);
		// The alarm takes the event name, the begin time in milliseconds as text and the lead in
		// minutes. The tests expect it to fire at begin minus lead, for example BEGIN − 30 ×
		// 60000.
		new AlarmHelper(Main.app()).setAlarm(event, String.valueOf(begin), minutes);
	}

	private List<Long> alarms() {
		List<Long> at = new ArrayList<Long>();
		for (ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
			at.add(a.getTriggerAtMs());
		}
		// Sorted so the comparison does not depend on the order in which the shadow keeps its
		// alarms.
		java.util.Collections.sort(at);
		return at;
	}

	// taps the first reminder and confirms the lead-time dialog on the given entry
	private static void choose(ExpandableListView list, int entry) {
		// Position 1 is the first group's child row, right under group header 0, because groups
		// start expanded.
		list.performItemClick(Main.row(list, 1), 1, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((WheelView) dialog.findViewById(R.id.hour)).setCurrentItem(entry);
		dialog.findViewById(R.id.btn_ok).performClick();
	}

	@Test
	public void aRemindersLeadTimeChangesAndCancels() {
		reminder("设计周", "g1", BEGIN, "30");
		// The second reminder starts one day later (86400000 ms) with a 60-minute lead, so it
		// fires at BEGIN + 86400000 − 3600000.
		reminder("博览会", "g2", BEGIN + 86400000L, "60");
		MainActivity1 a = Main.open(2);
		assertTrue(Main.content(a) instanceof Fragment_EventRemind);
		ExpandableListView list = (ExpandableListView) a.findViewById(R.id.elist);
		assertEquals(4, list.getCount()); // two groups, both open
		assertEquals("设计周", Main.text(Main.row(list, 0), R.id.name));

		choose(list, 1); // 提前15分钟
		// The new lead is stored as minutes text, "15".
		assertEquals("15", AppDatabase.getAllReminds(a).get(0).gettime());
		// the 30-minute alarm is gone, the new one fires 15 minutes before the start
		assertEquals(List.of(BEGIN - 15 * 60000L, BEGIN + 86400000L - 3600000L), alarms());

		choose(list, 0); // 不提醒
		// Choosing no reminder deletes the row and cancels its alarm. Its group goes away, leaving
		// two list rows with 博览会 first.
		assertEquals(1, AppDatabase.getAllReminds(a).size());
		assertEquals("博览会", AppDatabase.getAllReminds(a).get(0).getExhibitName());
		assertEquals(List.of(BEGIN + 86400000L - 3600000L), alarms());
		assertEquals(2, list.getCount());
		assertEquals("博览会", Main.text(Main.row(list, 0), R.id.name));
	}

	@Test
	public void aChangedLeadTimeShowsAtOnce() {
		reminder("设计周", "g1", BEGIN, "30");
		ExpandableListView list = (ExpandableListView) Main.open(2).findViewById(R.id.elist);
		// The child row shows the lead in short form, with 30 minutes as 30m. After entry 4 it
		// shows 2h without reopening the screen.
		assertEquals("30m", Main.text(Main.row(list, 1), R.id.time));
		choose(list, 4); // 提前2小时
		assertEquals("2h", Main.text(Main.row(list, 1), R.id.time));
	}
}
