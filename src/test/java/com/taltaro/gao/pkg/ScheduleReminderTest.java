/*
 * Sets reminders on two schedule sessions through the reminder dialog, then checks the alarms that
 * are due and the reminder rows stored. The main screen's reminders list is then opened, and
 * cancelling one reminder from it must drop both its row and its alarm. Alarms are read from
 * Robolectric's AlarmManager shadow, and rows from AppDatabase.
 */
package com.taltaro.gao.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.taltaro.gao.data_model.Remind_Child_Model;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.util.MediaFileUtils;
import com.taltaro.gao.util.ScreenUtil;
import com.taltaro.gao.view.main.MainActivity1;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view.yun2.NGO_Package_Schedule;
import com.taltaro.gao.viewhelper.datetimepicker.WheelView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

/** A schedule entry's reminder: set from the schedule, listed with the reminders, cancelled there. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleReminderTest {

	@Rule
	public ServerRule server = new ServerRule();

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Each alarm's trigger time is worked out from this fixed start time.
	 */
	private static final long BEGIN = 1893456000000L; // 2030-01-01

	/**
	 * Two sessions in group 1: the first starts at BEGIN and the second two hours later, each
	 * lasting one hour. The single quotes become double quotes when stored.
	 */
	static final String SCHEDULE = "{'result':'OK','scheduals':["
			+ "{'schedualId':'1','title':'开幕式','address':'A区','content':'致辞','scheduleGroupId':'1','groupName':'第一天','beginTime':" + BEGIN + ",'endTime':" + (BEGIN + 3600000L) + "},"
			+ "{'schedualId':'2','title':'设计论坛','address':'B区','content':'论坛','scheduleGroupId':'1','groupName':'第一天','beginTime':" + (BEGIN + 7200000L) + ",'endTime':" + (BEGIN + 10800000L) + "}]}";

	/**
	 * Sorted so the comparison does not depend on the order in which the alarms were set.
	 */
	private List<Long> alarms() {
		List<Long> at = new ArrayList<Long>();
		for (ScheduledAlarm a : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
			at.add(a.getTriggerAtMs());
		}
		Collections.sort(at);
		return at;
	}

	/**
	 * Scrolls the position into view and lets layout run. The child index is the position minus
	 * the first visible position; for example, position 1 with position 0 first visible is child
	 * 1.
	 */
	private static View row(ListView list, int i) {
		list.setSelection(i);
		ServerRule.settle();
		return list.getChildAt(i - list.getFirstVisiblePosition());
	}

	// the reminder dialog confirmed on the given option
	private static void choose(int option) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((WheelView) dialog.findViewById(R.id.hour)).setCurrentItem(option);
		dialog.findViewById(R.id.btn_ok).performClick();
	}

	@Test
	public void aScheduleReminderIsSetListedAndCancelled() {
		// Screen size values are set up before the schedule screen is built.
		ScreenUtil.initScreenSize(app);
		SurveyTest.store(app, "301", "schedual", SCHEDULE);
		Intent intent = new Intent(app, NGO_Package_Schedule.class).putExtra("eventid", "301")
				.putExtra("subitem", "schedual").putExtra("eventname", "广州设计周")
				.putExtra("userName", "lina").putExtra("userAccount", "10001");
		NGO_Package_Schedule schedule = Robolectric.buildActivity(NGO_Package_Schedule.class, intent).setup().get();
		ServerRule.settle();
		ListView list = schedule.findViewById(R.id.list_content);
		assertEquals(2, list.getCount());

		row(list, 0).findViewById(R.id.ll_set).performClick();
		choose(2); // 30 minutes before
		row(list, 1).findViewById(R.id.ll_set).performClick();
		choose(0); // no reminder: nothing set
		row(list, 1).findViewById(R.id.ll_set).performClick();
		choose(1); // 15 minutes before
		// each reminder keeps its own alarm
		assertEquals(List.of(BEGIN - 30 * 60000L, BEGIN + 7200000L - 15 * 60000L), alarms());
		// Worked times: 30 minutes is 1,800,000 ms before BEGIN. The second alarm is BEGIN +
		// 7,200,000 − 900,000, which is BEGIN + 6,300,000. The "no reminder" choice added neither
		// an alarm nor a row.
		List<Remind_Child_Model> stored = AppDatabase.getAllReminds(app);
		assertEquals(2, stored.size());
		assertEquals("开幕式", stored.get(0).getname());
		assertEquals("30", stored.get(0).gettime());

		// the reminders list shows them and cancels one
		MediaFileUtils.selectedIndex = 2;
		// The main screen is built after selectedIndex is set to 2, which here brings up the
		// reminders list.
		MainActivity1 main = Robolectric.buildActivity(MainActivity1.class).setup().get();
		ServerRule.settle();
		ExpandableListView reminders = main.findViewById(R.id.elist);
		// Flat position 1 is expected to hold the first stored reminder.
		String shown = ((android.widget.TextView) row(reminders, 1).findViewById(R.id.name)).getText().toString();
		assertTrue(shown, shown.equals("开幕式"));
		reminders.performItemClick(row(reminders, 1), 1, 0);
		// Confirming option 0 on this dialog cancels the reminder, leaving only the second
		// session's alarm and row.
		choose(0);
		assertEquals(1, AppDatabase.getAllReminds(app).size());
		assertEquals(List.of(BEGIN + 7200000L - 15 * 60000L), alarms());
	}
}
