/*
 * Tests the nearby-events map. A stored location in the location preferences makes the screen ask
 * ngoapp/getNearEvents.do and put one marker per event, titled with the event id. A tap on a
 * marker fills and shows the bottom panel. Without a stored location no request is made, and the
 * my-location button and the screen's teardown must still work.
 */
package com.taltaro.gao.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.view.common.Common_Map;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Events near the stored location, as markers on the map. */
@RunWith(RobolectricTestRunner.class)
public class NearbyMapTest {

	@Rule
	public ServerRule server = new ServerRule();

	private final Application app = RuntimeEnvironment.getApplication();

	private static BaiduMap map(Common_Map screen) {
		return ((MapView) screen.findViewById(R.id.bmapView)).getMap();
	}

	private static List<Marker> markers(BaiduMap map) {
		// The map keeps other overlays too, so only Marker instances are collected.
		List<Marker> list = new ArrayList<Marker>();
		for (Overlay o : map.getOverlays()) {
			if (o instanceof Marker) {
				list.add((Marker) o);
			}
		}
		return list;
	}

	@Test
	public void nearbyEventsBecomeMarkersAndATapShowsTheEvent() {
		// where the launcher stored the last fix
		app.getSharedPreferences("location", Context.MODE_PRIVATE).edit()
				.putString("latitude", "23.1").putString("longitude", "113.36").commit();
		// The preferences are written before the screen is built, because it reads them while
		// starting.
		Common_Map screen = Robolectric.buildActivity(Common_Map.class).setup().get();
		BaiduMap map = map(screen);
		ServerRule.until(() -> !markers(map).isEmpty());

		// The request's lat parameter carries the stored string unchanged.
		assertEquals("23.1", server.store().received("ngoapp/getNearEvents.do").get(0).param("lat"));
		Marker marker = null;
		// Picks the marker of event 301; if there were several, the last one would win.
		for (Marker m : markers(map)) {
			if ("301".equals(m.getTitle())) {
				marker = m;
			}
		}
		// the event's place in Baidu coordinates (GCJ-02 23.1, 113.36 -> BD-09)
		assertEquals(23.10583, marker.getPosition().latitude, 0.00001);
		assertEquals(113.36653, marker.getPosition().longitude, 0.00001);

		// The tap loads the event, so the test waits until the panel's name is filled before
		// asserting.
		map.clickMarker(marker);
		TextView name = (TextView) screen.findViewById(R.id.name);
		ServerRule.until(() -> name.getText().length() > 0);
		assertEquals("广州设计周", name.getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_bottom).getVisibility());
	}

	@Test
	public void withoutAStoredLocationTheMapStillWorks() {
		ActivityController<Common_Map> controller = Robolectric.buildActivity(Common_Map.class).setup();
		Common_Map screen = controller.get();
		ServerRule.settle();
		// With no stored location the screen must not request nearby events at all.
		assertTrue(server.store().received("ngoapp/getNearEvents.do").isEmpty());
		screen.findViewById(R.id.my_location).performClick();
		// The first tap turns the my-location layer on; the second tap is made before the screen
		// is paused, stopped and destroyed, and the test passes only if none of this throws.
		assertTrue(map(screen).isMyLocationEnabled());
		screen.findViewById(R.id.my_location).performClick();
		controller.pause().stop().destroy();
	}
}
