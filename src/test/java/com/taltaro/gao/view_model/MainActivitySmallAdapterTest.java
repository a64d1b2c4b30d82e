/*
 * The test gives MainActivity_Small_Adapter two events, one at 40 percent and one at 0. It passes
 * the first row's view back as convertView for the second, checking that a reused row keeps
 * neither the earlier progress text nor the bar value.
 */
package com.taltaro.gao.view_model;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taltaro.gao.data_model.Main_Event_Model;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.RoundProgressBar;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The small recommended list (Fragment_MainActivity_Small): a row's download progress. */
@RunWith(RobolectricTestRunner.class)
public class MainActivitySmallAdapterTest {

	private static Main_Event_Model event(String name, int progress) {
		Main_Event_Model m = new Main_Event_Model();
		m.setexhibitName(name);
		// Begin and end times are current epoch milliseconds as strings, and the small image is
		// empty, so a row can be built without real event data.
		m.setbeginTime("" + System.currentTimeMillis());
		m.setendTime("" + System.currentTimeMillis());
		m.setsmallImage("");
		m.setprogress(progress);
		m.settv_progress(progress + "%");
		return m;
	}

	@Test
	public void aRecycledRowShowsNoProgressOfTheRowBefore() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<Main_Event_Model> list = new ArrayList<Main_Event_Model>();
		list.add(event("downloading", 40));
		list.add(event("not downloaded", 0));
		MainActivity_Small_Adapter adapter = new MainActivity_Small_Adapter(activity, list);
		ListView parent = new ListView(activity);

		View row = adapter.getView(0, null, parent);
		assertEquals("40%", ((TextView) row.findViewById(R.id.tv_download)).getText().toString());
		// Passing the earlier row as convertView does what ListView does when it recycles a row.
		row = adapter.getView(1, row, parent);
		// The model's text for progress 0 is "0%", yet the row must show empty text and reset the
		// bar to 0.
		assertEquals("", ((TextView) row.findViewById(R.id.tv_download)).getText().toString());
		assertEquals(0, ((RoundProgressBar) row.findViewById(R.id.pb_download)).getProgress());
	}
}
