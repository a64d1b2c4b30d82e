/*
 * Checks the venue, organizer and subject list screens that lead to events. Each screen is built
 * with open(), which sets the component on the given intent, runs setup() and settles. rows() then
 * reads the text of one view in every data row by asking the adapter for fresh views. Assertions
 * read the requests in the rule's store and the intents recorded by Robolectric's activity shadow.
 * The venue test sets the static AppConstants.city and clears it in finally, so later tests start
 * without a city.
 */
package com.taltaro.gao.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.server.StandInServer;
import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view.yun2.NGO_Activity_Home;
import com.taltaro.gao.view.yun2.NGO_List_Center;
import com.taltaro.gao.view.yun2.NGO_List_Organization;
import com.taltaro.gao.view.yun2.NGO_Subject_Theme;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lists that lead to events (venues, organizers, subjects). */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	@Rule
	public ServerRule server = new ServerRule();

	private final Application app = RuntimeEnvironment.getApplication();

	private <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setClass changes and returns the same intent, so callers pass a bare Intent that carries
		// only extras.
		T activity = Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup().get();
		ServerRule.settle();
		return activity;
	}

	/** The text of view id in each data row of the list (header and footer rows left out). */
	private static List<String> rows(ListView list, int id) {
		ListAdapter adapter = list.getAdapter();
		List<String> out = new ArrayList<String>();
		// The index runs in adapter positions, which include header and footer rows, so it starts
		// after the headers and stops before the footers. With 1 header, 10 data rows and 1
		// footer, the count is 12 and i runs from 1 to 10.
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			// A null convertView makes the adapter build a new row each time, so every row is read
			// even if it was never on screen.
			out.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
		}
		return out;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void theVenueListShowsTheCitysVenuesUnderItsWeatherLine() {
		// The city is set before the screen is built and reset in finally even if building fails,
		// so no later test sees it.
		AppConstants.city = "广州"; // the city chosen on the main screen
		NGO_List_Center venues;
		try {
			venues = open(NGO_List_Center.class, new Intent().putExtra("city", "广州"));
		} finally {
			AppConstants.city = "";
		}

		assertEquals("共1个场馆", text(venues, R.id.tv_num));
		ListView list = (ListView) venues.findViewById(R.id.list_content);
		assertEquals("[广州国际会展中心]", rows(list, R.id.tv_name).toString());
		assertEquals("广州", venues.getActionBar().getTitle());
		// the weather line asks the weather service for today's weather in the city
		StandInServer.Request weather = server.store().received("/xml.php").get(0);
		// The weather request is read from the same store as the app's own requests.
		assertEquals("0", weather.param("day"));

		// Position 0 is the venue itself; its id and name travel to the next screen as extras.
		list.performItemClick(null, 0, 0);
		Intent next = shadowOf(venues).getNextStartedActivity();
		assertEquals("501", next.getStringExtra("centerId"));
		assertEquals("广州国际会展中心", next.getStringExtra("centerName"));

		// the map action opens the map of events nearby
		shadowOf(venues).clickMenuItem(R.id.action_map);
		assertEquals("com.taltaro.gao.view.common.Common_Map",
				shadowOf(venues).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void organizersComeTenAPageAndARefreshStartsAgainFromTheFirst() {
		// Eleven organizers are added to the one the store already has, making twelve: a full
		// first page of ten, plus two on page two.
		for (int i = 0; i < 11; i++) {
			JsonObject o = new JsonObject();
			o.addProperty("organizationNo", String.valueOf(610 + i));
			o.addProperty("organizationName", "协会" + i);
			o.addProperty("organizationFullName", "广州第" + i + "协会");
			o.addProperty("organizationCity", "广州");
			o.addProperty("organizationImage", "");
			server.store().add("organizations", o);
		}
		NGO_List_Organization organizers = open(NGO_List_Organization.class, new Intent().putExtra("city", "广州"));
		ListView list = (ListView) organizers.findViewById(R.id.list_content);
		List<String> first = rows(list, R.id.tv_name);
		assertEquals(10, first.size());
		assertEquals("广州设计师协会", first.get(0));

		// the footer ("查看更多") loads the next page
		ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.getChildAt(0).performClick();
		ServerRule.settle();
		// get(1) is the second organizer request, sent after the one made when the screen opened.
		assertEquals("2", server.store().received("getOrganization.do").get(1).param("page"));
		List<String> all = rows(list, R.id.tv_name);
		// 12 = 10 from page one + 2 from page two. The last organizer added (i = 10) ends the list
		// at index 11.
		assertEquals(12, all.size());
		assertEquals("广州第10协会", all.get(11));

		// A downward drag from y 20 to y 620, in ten 60-pixel moves over 120 ms, pulls the list
		// down to refresh it.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, 20 + 60 * i, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, 620, 0));
		ServerRule.settle();
		// The third request asks for page 1 again, and the rows equal the first page. The refresh
		// therefore replaced the appended rows instead of adding to them.
		assertEquals("1", server.store().received("getOrganization.do").get(2).param("page"));
		assertEquals(first, rows(list, R.id.tv_name));
	}

	@Test
	public void aSubjectListsItsEventsAndOpensTheirHomePage() {
		// The subject name given as an extra becomes the action bar title.
		NGO_Subject_Theme subject = open(NGO_Subject_Theme.class,
				new Intent().putExtra("eventsSubjectId", "701").putExtra("subjectName", "设计周"));
		assertEquals("设计周", subject.getActionBar().getTitle());
		assertEquals("城市设计活动合集", text(subject, R.id.tv_content));
		ListView list = (ListView) subject.findViewById(R.id.list_content);
		assertEquals("[广州设计周]", rows(list, R.id.name).toString());

		// Position 2 counts header views, so it is not the index used in rows().
		list.performItemClick(null, 2, 0);
		Intent next = shadowOf(subject).getNextStartedActivity();
		assertEquals(NGO_Activity_Home.class.getName(), next.getComponent().getClassName());
		assertEquals("301", next.getStringExtra("eventid"));
	}
}
