package com.taltaro.gao.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.taltaro.gao.server.StandInServer;
import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.view.main.NGO_Add_Activity;
import com.taltaro.gao.view.main.NGO_City;
import com.taltaro.gao.view.main.NGO_Search;
import com.taltaro.gao.view.main.NGO_Search_Result;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view.yun2.NGO_UnDownload_Package;
import com.taltaro.gao.view_model.Search_City_Adapter;
import com.taltaro.gao.viewhelper.listview.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** City picker, search, results and publishing an event. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {

	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * setup runs the screen through create, start and resume, so its first requests are already
	 * sent when this returns.
	 */
	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * getNextStartedActivity takes the intent off the started queue; checking the class first
	 * makes a wrong target fail as an assertion and not as a screen built from an unrelated
	 * intent.
	 */
	private static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return start(screen, next);
	}

	/**
	 * The three extras the results screen is started with: searchWay ("name" or "city"), keywords,
	 * and title.
	 */
	private static Intent results(String way, String keywords, String title) {
		return new Intent(RuntimeEnvironment.getApplication(), NGO_Search_Result.class)
				.putExtra("searchWay", way).putExtra("keywords", keywords).putExtra("title", title);
	}

	private static ListView rows(NGO_Search_Result r) {
		return ((PullToRefreshListView) r.findViewById(R.id.list)).getRefreshableView();
	}

	/** Event rows on screen (the list carries a header and a footer). */
	private static int shown(NGO_Search_Result r) {
		ListView l = rows(r);
		// A missing adapter means no reply yet and counts as 0, so until() can poll from the
		// start. Example: 20 events plus a header and a footer give a count of 22 and 20 shown.
		return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	/**
	 * Adds a city record with the four fields the picker groups and titles by; hot is "0" for
	 * cities outside the hot group.
	 */
	private void city(String name, String id, String letter, String hot) {
		JsonObject c = new JsonObject();
		c.addProperty("cityDesc", name);
		c.addProperty("cityId", id);
		c.addProperty("hotPriority", hot);
		c.addProperty("prefixChar", letter);
		server.store().add("cities", c);
	}

	/** Taps a city's row in the expanded list (cities from getCityEvents.do). */
	private static void tapCity(ExpandableListView list, String name) {
		// Searches every group's children by name, then turns (group, child) into a flat position,
		// which counts group header rows. Example, with groups expanded: child 0 of group 1, after
		// a group 0 with 3 children, is flat 5.
		Search_City_Adapter a = (Search_City_Adapter) list.getExpandableListAdapter();
		for (int g = 0; g < a.getGroupCount(); g++) {
			for (int c = 0; c < a.getChildrenCount(g); c++) {
				if (name.equals(a.getChild(g, c))) {
					View row = a.getChildView(g, c, false, null, list);
					int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
					list.performItemClick(row, flat, 0);
					return;
				}
			}
		}
		throw new AssertionError("no row " + name);
	}

	@Test
	public void cityListGroupedByLetterAndCityResults() {
		// Both cities share the letter C, so they should land in one group keyed "C".
		city("成都", "27", "C", "0");
		city("重庆", "31", "C", "0");
		NGO_City picker = start(NGO_City.class, new Intent(RuntimeEnvironment.getApplication(), NGO_City.class));
		ServerRule.until(() -> picker.findViewById(R.id.rl_wait).getVisibility() == View.GONE);
		ExpandableListView list = picker.findViewById(R.id.elist);
		Search_City_Adapter a = (Search_City_Adapter) list.getExpandableListAdapter();
		int c = a.getAssort().getGroups().indexOfKey("C");
		assertEquals(List.of("成都", "重庆"), a.getAssort().getGroups().getGroup(c));
		// The G group comes from cities already in the store's data, not from those added here.
		assertTrue(a.getAssort().getGroups().indexOfKey("G") >= 0);

		tapCity(list, "广州");
		NGO_Search_Result r = follow(picker, NGO_Search_Result.class);
		// Tapping a city starts the results screen with that city's id as its keywords, "28" for
		// 广州.
		assertEquals("28", r.getIntent().getStringExtra("keywords"));
		ServerRule.until(() -> shown(r) > 0);
		assertEquals("city", server.store().received("ngoapp/searchEventsByKeyWord.do").get(0).param("searchWay", ""));
		// Adapter position 1 skips the header row to reach the first event.
		View first = rows(r).getAdapter().getView(1, null, rows(r));
		assertEquals("广州设计周", ((TextView) first.findViewById(R.id.name)).getText().toString());

		// the located city searches its own id, not Guangzhou's
		picker.getSharedPreferences("location", 0).edit().putString("city", "成都市").commit();
		NGO_City again = start(NGO_City.class, new Intent(RuntimeEnvironment.getApplication(), NGO_City.class));
		ServerRule.until(() -> again.findViewById(R.id.rl_wait).getVisibility() == View.GONE);
		again.findViewById(R.id.rl_location).performClick();
		assertEquals("27", shadowOf(again).getNextStartedActivity().getStringExtra("keywords"));
	}

	@Test
	public void onlyTheHotGroupIsTitledHot() {
		NGO_City picker = start(NGO_City.class, new Intent(RuntimeEnvironment.getApplication(), NGO_City.class));
		ServerRule.until(() -> picker.findViewById(R.id.rl_wait).getVisibility() == View.GONE);
		ExpandableListView list = picker.findViewById(R.id.elist);
		StringBuilder titles = new StringBuilder();
		for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
			View header = list.getExpandableListAdapter().getGroupView(g, true, null, list);
			titles.append(((TextView) header.findViewById(R.id.name)).getText()).append(' ');
		}
		// Only the first group is titled with the hot label; the rest show their letters, in the
		// order B, G, S for this data.
		assertEquals("热门 B G S ", titles.toString());
	}

	/**
	 * Events 4000 to 4000+n-1, all named with 设计 and in city 28; a search for 设计 matches these
	 * plus the data file's 广州设计周, so 24 gives 25 hits.
	 */
	private void manyEvents(int n) {
		for (int i = 0; i < n; i++) {
			JsonObject e = new JsonObject();
			e.addProperty("exhibitId", String.valueOf(4000 + i));
			e.addProperty("exhibitName", "设计沙龙" + i);
			e.addProperty("address", "创意园" + i);
			e.addProperty("beginTime", 1797728400000L);
			e.addProperty("endTime", 1797933600000L);
			e.addProperty("smallImage", "ev301_s.png");
			e.addProperty("bigImage", "ev301_b.png");
			e.addProperty("cityId", "28");
			e.addProperty("status", "2");
			e.addProperty("inviteNo", "");
			server.store().add("events", e);
		}
	}

	/**
	 * Moves in ten equal steps: from 400 to 20 the step is -38, so the moves fall at 362, 324, and
	 * so on down to 20.
	 */
	private static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		float step = (toY - fromY) / 10;
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, fromY + step * i, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	@Test
	public void keywordSearchAndNextPage() {
		manyEvents(24);
		// a finger on the screen puts it in touch mode
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		NGO_Search_Result r = start(NGO_Search_Result.class, results("name", "设计", "设计"));
		ServerRule.until(() -> shown(r) > 0);
		assertEquals(20, shown(r));
		rows(r).setSelection(20);
		ServerRule.settle();
		// The store's monitor keeps the page-two reply back, so the loading footer can be checked
		// while the request is pending.
		synchronized (server.store()) {
			drag(r.findViewById(R.id.list), 400, 20);
			shadowOf(Looper.getMainLooper()).idle();
			// the loading footer shows at the bottom of the list while the next page is asked for
			ListView l = rows(r);
			assertEquals(l.getCount() - 1, l.getLastVisiblePosition());
			assertEquals(l.getHeight(), l.getChildAt(l.getChildCount() - 1).getBottom());
		}
		ServerRule.until(() -> server.store().received("ngoapp/searchEventsByKeyWord.do").size() == 2);
		// The second request asks for page "2"; once it is shown, the first 20 plus the remaining
		// 5 reach 25.
		assertEquals("2", server.store().received("ngoapp/searchEventsByKeyWord.do").get(1).param("page", ""));
		ServerRule.until(() -> shown(r) == 25);
	}

	private static String suggestion(ListView list, int i) {
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name)).getText().toString();
	}

	@Test
	public void emptySearchFieldAndNoResults() {
		NGO_Search s = start(NGO_Search.class, new Intent(RuntimeEnvironment.getApplication(), NGO_Search.class));
		ListView list = s.findViewById(R.id.list);
		// The first suggestions are a single suggested keyword, shown before anything is typed.
		ServerRule.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals("设计", suggestion(list, 0));
		// live suggestions: each keystroke's reply replaces the list
		s.onQueryTextChange("设");
		s.onQueryTextChange("设计");
		ServerRule.until(() -> server.store().received("ngoapp/searchEventsByKeyWord.do").size() == 2);
		ServerRule.settle();
		// Two keystrokes sent two requests, yet only one reply's row is on the list.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("广州设计周", suggestion(list, 0));
		// the empty field brings the suggested keywords back, with no request
		s.onQueryTextChange("");
		assertEquals("设计", suggestion(list, 0));
		// Still two requests: clearing the field made none.
		assertEquals(2, server.store().received("ngoapp/searchEventsByKeyWord.do").size());

		s.onQueryTextSubmit("火星音乐节");
		NGO_Search_Result r = follow(s, NGO_Search_Result.class);
		// A name with no matches shows the city shortcut list instead of rows.
		ServerRule.until(() -> r.findViewById(R.id.ll_citylist).getVisibility() == View.VISIBLE);
		r.findViewById(R.id.tv_guangzhou).performClick();
		// The shortcut finishes this results screen and starts a new one for city "28".
		assertTrue(r.isFinishing());
		Intent next = shadowOf(r).getNextStartedActivity();
		assertEquals("28", next.getStringExtra("keywords"));
		assertEquals("city", next.getStringExtra("searchWay"));

		// typed before the suggested keywords arrive: they still come back with the empty field
		NGO_Search early;
		// The baseline count, so the wait below counts only the request from the early keystroke.
		int asked = server.store().received("ngoapp/searchEventsByKeyWord.do").size();
		// The store's monitor is held while the screen starts and "设" is typed, so the keystroke
		// comes before the suggested-keywords reply.
		synchronized (server.store()) {
			early = start(NGO_Search.class, new Intent(RuntimeEnvironment.getApplication(), NGO_Search.class));
			early.onQueryTextChange("设");
		}
		ServerRule.until(() -> server.store().received("ngoapp/searchEventsByKeyWord.do").size() == asked + 1);
		ServerRule.settle();
		early.onQueryTextChange("");
		assertEquals("设计", suggestion(early.findViewById(R.id.list), 0));
	}

	@Test
	public void theShenzhenShortcutListsShenzhensEvents() {
		// A search with no hits again shows the shortcuts; the Shenzhen one leads to Shenzhen's
		// events.
		NGO_Search_Result none = start(NGO_Search_Result.class, results("name", "火星音乐节", "火星音乐节"));
		ServerRule.until(() -> none.findViewById(R.id.ll_citylist).getVisibility() == View.VISIBLE);
		none.findViewById(R.id.tv_shenzhen).performClick();
		NGO_Search_Result r = follow(none, NGO_Search_Result.class);
		ServerRule.until(() -> shown(r) > 0);
		View first = rows(r).getAdapter().getView(1, null, rows(r));
		assertEquals("深圳科技博览会", ((TextView) first.findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void theInviteCellOpensItsEvent() {
		NGO_Search s = start(NGO_Search.class, new Intent(RuntimeEnvironment.getApplication(), NGO_Search.class));
		GridView grid = s.findViewById(R.id.grid);
		ServerRule.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
		// The sixth cell, index 5, is the invite cell; tapping it opens a dialog that asks for a
		// code.
		View cell = grid.getAdapter().getView(5, null, grid);
		assertEquals("私人活动", ((TextView) cell.findViewById(R.id.name)).getText().toString());
		grid.performItemClick(cell, 5, 5);
		Dialog code = ShadowDialog.getLatestDialog();
		((EditText) code.findViewById(R.id.et_email)).setText("GZ2026");
		code.findViewById(R.id.btn_ok).performClick();
		ServerRule.settle();
		// A valid code opens event 303 as an undownloaded package.
		Intent next = shadowOf(s).getNextStartedActivity();
		assertEquals(NGO_UnDownload_Package.class.getName(), next.getComponent().getClassName());
		assertEquals("303", next.getStringExtra("eventid"));
	}

	@Test
	public void publishEventRefusedThenSent() {
		server.login("10001");
		NGO_Add_Activity add = start(NGO_Add_Activity.class, new Intent(RuntimeEnvironment.getApplication(), NGO_Add_Activity.class));
		((EditText) add.findViewById(R.id.et_name)).setText("社区读书会");
		add.findViewById(R.id.btn_save).performClick();
		// A name alone is refused with a toast before any request is made.
		assertEquals("请完善资料后再提交", ShadowToast.getTextOfLatestToast());

		// the city comes back from the picker
		add.findViewById(R.id.rl1).performClick();
		// The city row starts the picker for a result; setCallingActivity lets the picker treat
		// itself as started for one.
		Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
		NGO_City picker = start(NGO_City.class, pick);
		shadowOf(picker).setCallingActivity(add.getComponentName());
		ServerRule.until(() -> picker.findViewById(R.id.rl_wait).getVisibility() == View.GONE);
		ExpandableListView list = picker.findViewById(R.id.elist);
		tapCity(list, "广州");
		assertTrue(picker.isFinishing());
		// Hands the picker's result code and intent back to the add screen, as the framework would
		// when the picker finishes.
		shadowOf(add).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("广州", ((TextView) add.findViewById(R.id.tv_city)).getText().toString());

		// asked twice, the venues of the city are listed once
		add.findViewById(R.id.rl2).performClick();
		ServerRule.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();
		add.findViewById(R.id.rl2).performClick();
		ServerRule.until(() -> server.store().received("ngoapp/GetExhibitionCenter.do").size() == 2
				&& ShadowDialog.getLatestDialog().isShowing());
		Dialog venues = ShadowDialog.getLatestDialog();
		ListView items = venues.findViewById(R.id.list_content);
		assertEquals(1, items.getAdapter().getCount());
		// Tapping the only venue fills the venue field; no row view is needed, so null is passed.
		items.performItemClick(null, 0, 0);
		assertEquals("广州国际会展中心", ((TextView) add.findViewById(R.id.tv_center)).getText().toString());

		((EditText) add.findViewById(R.id.et_starttime)).setText("2027-05-01 09:00");
		((EditText) add.findViewById(R.id.et_endtime)).setText("2027-05-01 08:00");
		((EditText) add.findViewById(R.id.et_ads)).setText("海珠区图书馆");
		((EditText) add.findViewById(R.id.et_introduct)).setText("每月一次的读书分享");
		add.findViewById(R.id.btn_save).performClick();
		// An end time earlier than the start is refused locally, so nothing is posted.
		assertEquals("结束时间小于等于开始时间", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store().received("ngoaccess/PostEventLite.do").isEmpty());

		((EditText) add.findViewById(R.id.et_endtime)).setText("2027-05-01 11:00");
		add.findViewById(R.id.btn_save).performClick();
		ServerRule.until(add::isFinishing);
		// The posted event carries the picker's city, "28", and the chosen venue's id, "501".
		StandInServer.Request sent = server.store().received("ngoaccess/PostEventLite.do").get(0);
		assertEquals("社区读书会", sent.param("exhibitName", ""));
		assertEquals("28", sent.param("cityId", ""));
		assertEquals("501", sent.param("exhibitionCenterId", ""));
		assertNotNull(server.store().find("events", "exhibitName", "社区读书会"));
	}
}
