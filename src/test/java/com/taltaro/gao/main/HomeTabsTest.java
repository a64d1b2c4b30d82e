/*
 * Robolectric tests of the home tab pages that MainActivity1 shows in its content frame. They
 * cover which city the venue list opens with, the daily banner and followed-event rows filled from
 * the server rule's store, and following an event after a login round trip, then deleting it. Each
 * test starts with Shell.fresh() and launches through Shell.launch(). Afterwards it clears the
 * location system properties so a later test is not located. The page and rowWith helpers reach
 * into the tab fragment's pager and list rows, and ServerRule.settle or until drains pending work
 * before each assertion.
 */
package com.taltaro.gao.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.server.Store;
import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.util.TimeFormatter;
import com.taltaro.gao.view.main.MainActivity1;
import com.taltaro.gao.view.main.MainTabFragment;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view.personal1.NGO_Login;
import com.taltaro.gao.view.yun2.NGO_Activity_Home;
import com.taltaro.gao.view.yun2.NGO_List_Center;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
// tall enough for the followed events' rows below the daily banner
@Config(qualifiers = "w360dp-h1400dp")
public class HomeTabsTest {
	/**
	 * The rule answers the app's requests from its store and records them, and tests read both
	 * through server.store().
	 */
	@Rule
	public ServerRule server = new ServerRule();

	@Before
	public void firstEntry() {
		Shell.fresh();
	}

	@After
	public void noLocation() {
		// Location lives in system properties, which outlive a single test, so clearing them keeps
		// the next test from inheriting this one's city.
		Shell.clearLocation();
	}

	/** Page i of the home tabs: 0 my events, 1 discover. */
	static View page(MainActivity1 main, int i) {
		// The tab fragment owns the pager adapter. getItem(i) yields the page fragment, whose
		// getView() is null until that page's view exists, so call this only after launch.
		MainTabFragment tabs = (MainTabFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		return tabs.pagerAdapter.getItem(i).getView();
	}

	/** The list row that shows the view id (rows of followed events show iv_delete). */
	static View rowWith(ViewGroup list, int id) {
		// Only a row whose child with that id is actually shown counts, and the first such row is
		// returned.
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i).findViewById(id);
			if (v != null && v.isShown())
				return list.getChildAt(i);
		}
		// An AssertionError turns a missing row into a plain test failure instead of a null
		// dereference further on.
		throw new AssertionError("no row shows " + id);
	}

	@Test
	public void cityChosenInActionBarIsTheOneTheVenueListAsksFor() {
		// The device is located in 北京市, but the extra passed to the venue list is the shorter 北京.
		Shell.locatedIn("北京市", 39.91, 116.40);
		MainActivity1 main = Shell.launch().get();
		// fl1 on the my-events page starts the venue list, and the started intent carries the
		// city.
		page(main, 0).findViewById(R.id.fl1).performClick();
		assertEquals("北京", shadowOf(main).getNextStartedActivity().getStringExtra("city"));

		// Choosing navigation item 2 changes the city. After settling, the same click passes 上海,
		// so the action bar choice overrides the located city.
		main.getActionBar().setSelectedNavigationItem(2);
		ServerRule.settle();
		page(main, 0).findViewById(R.id.fl1).performClick();
		Intent venues = shadowOf(main).getNextStartedActivity();
		assertEquals(NGO_List_Center.class.getName(), venues.getComponent().getClassName());
		assertEquals("上海", venues.getStringExtra("city"));
		// Building NGO_List_Center from that intent makes it ask for nearby centers. until() waits
		// for the request to arrive before its city parameter is read.
		Robolectric.buildActivity(NGO_List_Center.class, venues).setup();
		ServerRule.until(() -> !server.store().received("ngoapp/getNearByCenters.do").isEmpty());
		assertEquals("上海", server.store().received("ngoapp/getNearByCenters.do").get(0).param("city"));
	}

	@Test
	public void dailyBannerAndFollowedEventsComeFromServer() {
		// The account is logged in on the server rule, and login_status is set before launch so
		// the home page loads as a logged-in user.
		server.login("10002");
		PrefsStore.getInstance(RuntimeEnvironment.getApplication())
				.putBoolean("login_status", true, RuntimeEnvironment.getApplication());
		MainActivity1 main = Shell.launch().get();
		View events = page(main, 0);
		// rl_back holds the daily banner, whose name and date come from event 301 in the store.
		View banner = events.findViewById(R.id.rl_back);
		assertEquals("广州设计周", ((TextView) banner.findViewById(R.id.tv_name)).getText().toString());
		// counts down to the begin time
		String begin = Store.str(server.store().find("events", "exhibitId", "301"), "beginTime");
		// The expected text is computed from the stored beginTime with the same TimeFormatter, so
		// the check does not depend on the current clock.
		assertEquals(TimeFormatter.formatRelativeTime(TimeFormatter.formatDate(begin)),
				((TextView) banner.findViewById(R.id.tv_date)).getText().toString());
		ViewGroup list = (ViewGroup) events.findViewById(R.id.list_content);
		// The followed-event row is the one whose iv_delete is shown, which sets it apart from
		// other rows of list_content.
		assertEquals("广州设计周", ((TextView) rowWith(list, R.id.iv_delete).findViewById(R.id.tv_name)).getText().toString());
	}

	@Test
	public void followAfterLoginAndDeleteReachServer() {
		// The controller is kept so the main screen can be paused and resumed around the login
		// screen, as on a device.
		ActivityController<MainActivity1> c = Shell.launch();
		MainActivity1 main = c.get();
		// Without a login, following starts NGO_Login instead of reaching the server.
		page(main, 0).findViewById(R.id.btn_follow).performClick();
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(NGO_Login.class.getName(), login.getComponent().getClassName());
		// Main is paused before the login screen appears and resumed after the result, matching
		// the lifecycle order on a device.
		c.pause();
		NGO_Login screen = Robolectric.buildActivity(NGO_Login.class, login).setup().get();
		((EditText) screen.findViewById(R.id.et_username)).setText("10001");
		((EditText) screen.findViewById(R.id.et_password)).setText("lina123");
		screen.findViewById(R.id.btn_login).performClick();
		// Login completes asynchronously, and the screen finishes once the server accepts 10001.
		ServerRule.until(screen::isFinishing);
		// receiveResult hands the login screen's result intent to main under the original request
		// intent, as onActivityResult would receive it.
		shadowOf(main).receiveResult(login, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
		c.resume();
		// settle lets the follow that waited on the login reach the server.
		ServerRule.settle();

		// The follow goes out as eventGrade.do with method interest and leaves one myExhibits
		// record for 10001. The app then opens the event home of 301.
		assertEquals("interest", server.store().received("ngoaccess/eventGrade.do").get(0).param("method"));
		assertEquals(1, server.store().all("myExhibits", "user", "10001").size());
		Intent home = shadowOf(main).getNextStartedActivity();
		assertEquals(NGO_Activity_Home.class.getName(), home.getComponent().getClassName());
		assertEquals("301", home.getStringExtra("eventid"));

		// A second pause and resume reloads the page, so the newly followed event shows as a row
		// with iv_delete.
		c.pause().resume();
		ServerRule.settle();
		ViewGroup list = (ViewGroup) page(main, 0).findViewById(R.id.list_content);
		rowWith(list, R.id.iv_delete).findViewById(R.id.iv_delete).performClick();
		// Deleting asks for confirmation. Confirming sends deleteMyExhibit.do for 301 and empties
		// the user's myExhibits records.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		ServerRule.settle();
		assertEquals("301", server.store().received("ngoaccess/deleteMyExhibit.do").get(0).param("exhibitId"));
		assertEquals(0, server.store().all("myExhibits", "user", "10001").size());
	}
}
