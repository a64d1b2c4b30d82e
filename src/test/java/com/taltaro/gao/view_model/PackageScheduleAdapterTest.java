/*
 * Drives Package_Schedule_Fragement_Adapter with three schedule rows placed around the current
 * time and checks the status text, the reminder button and the picture strip each row gets. Begin
 * and end times go into the models as millisecond strings and the status is worked out from them
 * against the clock, so every row sits an hour or more away from now. Taps on a row's reminder and
 * info areas reach the ScheduleItemClickListener as the clicked view's id and the row's position.
 */
package com.taltaro.gao.view_model;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltaro.gao.data_model.Package_Schedule_Fragement_Model;
import com.taltaro.gao.data_model.Schedule_Picture_Model;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The schedule list (PackageScheduleFragment): each row's status comes from its begin and end
 * times, the reminder ("ll_set") is offered only before the start, and a recycled row shows the
 * picture strip of the row it now holds.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageScheduleAdapterTest {

	/**
	 * pictures is how many picture models the row carries; zero gives a row whose picture strip is
	 * hidden.
	 */
	private static Package_Schedule_Fragement_Model row(String name, long begin, long end, int pictures) {
		Package_Schedule_Fragement_Model m = new Package_Schedule_Fragement_Model();
		m.setname(name);
		m.setaddress("Hall " + name);
		m.setlocation("");
		m.setfood("");
		m.setBeginTime("" + begin);
		m.setEndTime("" + end);
		List<Schedule_Picture_Model> list = new ArrayList<Schedule_Picture_Model>();
		for (int i = 0; i < pictures; i++) {
			Schedule_Picture_Model p = new Schedule_Picture_Model();
			// Links point at port 1 of the loopback address, so nothing is fetched from outside;
			// only the number of image views is checked.
			p.setPicture("http://127.0.0.1:1/p" + i + ".jpg");
			list.add(p);
		}
		m.setList(list);
		return m;
	}

	@Test
	public void statusReminderAndRecycledPictureStrip() {
		Context context = RuntimeEnvironment.getApplication();
		long now = System.currentTimeMillis();
		long hour = 3600 * 1000L;
		ArrayList<Package_Schedule_Fragement_Model> rows = new ArrayList<Package_Schedule_Fragement_Model>();
		// Starts in two hours (now + 7200000 ms): not yet begun, so 即将开始 with a reminder offered.
		rows.add(row("soon", now + 2 * hour, now + 3 * hour, 0));
		// Began an hour ago and ends in an hour: running, with two pictures.
		rows.add(row("now", now - hour, now + hour, 2));
		// Ended two hours ago: expired.
		rows.add(row("past", now - 3 * hour, now - 2 * hour, 0));
		Package_Schedule_Fragement_Adapter adapter = new Package_Schedule_Fragement_Adapter(context, rows);
		final List<int[]> clicks = new ArrayList<int[]>();
		adapter.setPackage_Schedule_Fragement_AdapterClickListener(new ScheduleItemClickListener() {
			@Override
			public void onItemClick(int id, int position) {
				clicks.add(new int[] { id, position });
			}
		});
		ListView parent = new ListView(context);

		View view = adapter.getView(0, null, parent);
		assertEquals("即将开始", ((TextView) view.findViewById(R.id.type)).getText().toString());
		// A row with no pictures hides the whole strip.
		assertEquals(View.GONE, view.findViewById(R.id.rl_picture).getVisibility());
		assertEquals(View.VISIBLE, view.findViewById(R.id.ll_set).getVisibility());
		// The reminder tap reports its own view id with position 0.
		view.findViewById(R.id.ll_set).performClick();
		assertEquals(1, clicks.size());
		assertEquals(R.id.ll_set, clicks.get(0)[0]);
		assertEquals(0, clicks.get(0)[1]);

		// The same view recycled for the running row: its two pictures show again.
		view = adapter.getView(1, view, parent);
		assertEquals("正在进行", ((TextView) view.findViewById(R.id.type)).getText().toString());
		assertEquals(View.VISIBLE, view.findViewById(R.id.rl_picture).getVisibility());
		// One image view per picture of row 1, although the recycled view came from row 0 with the
		// strip hidden and empty.
		assertEquals(2, ((LinearLayout) view.findViewById(R.id.ll_image)).getChildCount());
		// The info area reports its own id with position 1.
		view.findViewById(R.id.rl_info).performClick();
		assertEquals(R.id.rl_info, clicks.get(1)[0]);
		assertEquals(1, clicks.get(1)[1]);

		// An expired row offers no reminder.
		view = adapter.getView(2, null, parent);
		assertEquals("已过期", ((TextView) view.findViewById(R.id.type)).getText().toString());
		// An expired row hides the reminder; its view is freshly inflated, so this holds without
		// recycling.
		assertEquals(View.GONE, view.findViewById(R.id.ll_set).getVisibility());
	}

}
