/*
 * Builds two Service_Model rows in Package_Service_Adapter, one with its star picker open, and
 * checks grading, submit, map and star taps. A RatingBar change is written back into the list's
 * model, and row taps reach ServiceItemClickListener as a view id and position. The address tap
 * starts Common_Package_Map_Two, recorded by the activity's shadow, with the model's coordinates
 * and name as extras.
 */
package com.taltaro.gao.view_model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.taltaro.gao.data_model.Service_Model;
import com.taltaro.gao.view.common.Common_Package_Map_Two;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The service lists (NGO_Package_Transit and its siblings): a row whose star picker the screen has
 * opened takes a grade and reports its submit, and a row's address opens the map with its place.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageServiceAdapterTest {

	/**
	 * picking sets is_show_star, the flag that decides whether the row's grade panel shows.
	 */
	private static Service_Model service(String name, boolean picking) {
		Service_Model m = new Service_Model();
		m.settransitName(name);
		m.setsubtitle("8:00-22:00");
		m.setlogo("");
		m.setintroduce("");
		m.settransitLocation("Gate " + name);
		m.setLat("31.2");
		m.setLng("121.5");
		m.setphone("");
		m.setcomment("0");
		m.setstar("2");
		m.setis_show_star(picking);
		return m;
	}

	@Test
	public void starPickerGradesTheRowAndAddressOpensTheMap() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<Service_Model> list = new ArrayList<Service_Model>();
		list.add(service("Shuttle", true));
		list.add(service("Taxi", false));
		Package_Service_Adapter adapter = new Package_Service_Adapter(activity, list);
		final List<int[]> clicks = new ArrayList<int[]>();
		adapter.setPackage_Service_AdapterClickListener(new ServiceItemClickListener() {
			@Override
			public void onItemClick(int id, int position) {
				clicks.add(new int[] { id, position });
			}
		});
		ListView parent = new ListView(activity);

		View row = adapter.getView(0, null, parent);
		assertEquals(View.VISIBLE, row.findViewById(R.id.ll_grade).getVisibility());
		((RatingBar) row.findViewById(R.id.rb_grade)).setRating(4);
		// The rating lands in the model at position 0 itself, so setRating(4) reads back as
		// stargrade 4 before any submit.
		assertEquals(4, list.get(0).getstargrade());
		// Submit reports R.id.tv_tijiao with the row's position 0.
		row.findViewById(R.id.tv_tijiao).performClick();
		assertEquals(R.id.tv_tijiao, clicks.get(0)[0]);
		assertEquals(0, clicks.get(0)[1]);

		row.findViewById(R.id.ll_location).performClick();
		Intent map = shadowOf(activity).getNextStartedActivity();
		assertEquals(Common_Package_Map_Two.class.getName(), map.getComponent().getClassName());
		// The coordinates reach the map as the same strings the model holds, not as parsed
		// numbers.
		assertEquals("31.2", map.getStringExtra("lat"));
		assertEquals("121.5", map.getStringExtra("lng"));
		assertEquals("Shuttle", map.getStringExtra("name"));

		// the view recycled for a row without an open picker
		row = adapter.getView(1, row, parent);
		// Recycled for a row whose flag is false, the grade panel is hidden again.
		assertEquals(View.GONE, row.findViewById(R.id.ll_grade).getVisibility());
		row.findViewById(R.id.ll_star).performClick();
		// The ll_star tap reports the id R.id.btn_star rather than its own, with position 1.
		assertEquals(R.id.btn_star, clicks.get(1)[0]);
		assertEquals(1, clicks.get(1)[1]);
	}
}
