/*
 * Test helper shared by the main-screen tests. It resets static app state, sets the device
 * location through gao.location.* system properties, launches the app from its launcher intent
 * through NGO_Launch into MainActivity1, and gathers visible texts. Tests call fresh() before each
 * test and locatedIn() before launch() when a city matters. They call clearLocation() afterwards,
 * because system properties outlive the test.
 */
package com.taltaro.gao.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.util.MediaFileUtils;
import com.taltaro.gao.view.main.MainActivity1;
import com.taltaro.gao.view.main.NGO_Launch;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** Starts the app as the launcher does and follows the launch screen to the main screen. */
public final class Shell {

	private Shell() {
	}

	/** A fresh start: no saved login held in memory, the menu at its first entry (home tabs). */
	public static void fresh() {
		PrefsStore.instance = null;
		MediaFileUtils.selectedIndex = 1;
	}

	/** The device's location, as the location stand-in reports it. */
	public static void locatedIn(String city, double lat, double lng) {
		System.setProperty("gao.location.city", city);
		// The address is always the city with 天河区 appended, whatever city is given.
		System.setProperty("gao.location.addr", city + "天河区");
		System.setProperty("gao.location.lat", String.valueOf(lat));
		System.setProperty("gao.location.lng", String.valueOf(lng));
	}

	/**
	 * Removes the four properties that locatedIn sets, so a later test sees no location at all.
	 */
	public static void clearLocation() {
		for (String k : new String[] {"city", "addr", "lat", "lng"})
			System.clearProperty("gao.location." + k);
	}

	/**
	 * NGO_Launch from the launcher intent; its animation ends and it starts MainActivity1. The
	 * external storage is mounted, as on a phone.
	 */
	public static ActivityController<MainActivity1> launch() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context app = RuntimeEnvironment.getApplication();
		// The manifest's launcher intent must name NGO_Launch, and the assertion fails at once if
		// it names another activity.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(NGO_Launch.class.getName(), launcher.getComponent().getClassName());
		NGO_Launch launch = Robolectric.buildActivity(NGO_Launch.class, launcher).setup().get();
		// Idling the main looper for 1200 ms lets the launch animation run out, so NGO_Launch
		// starts MainActivity1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
		Intent next = shadowOf(launch).getNextStartedActivity();
		assertEquals(MainActivity1.class.getName(), next.getComponent().getClassName());
		// MainActivity1 is built from the very intent NGO_Launch started, so any extras it set
		// reach the main screen. settle lets its first requests finish.
		ActivityController<MainActivity1> main = Robolectric.buildActivity(MainActivity1.class, next).setup();
		ServerRule.settle();
		return main;
	}

	/** The texts a user sees under the view, in screen order. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// isShown checks the whole parent chain, so a hidden view is skipped along with all its
		// children.
		if (!v.isShown())
			return;
		// Text views with no visible rectangle on screen are dropped, and blank texts are dropped
		// after trimming.
		if (v instanceof TextView && v.getGlobalVisibleRect(new android.graphics.Rect())) {
			String t = ((TextView) v).getText().toString().trim();
			if (t.length() > 0)
				out.add(t);
		}
		// Children are visited depth first in child order.
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}
}
