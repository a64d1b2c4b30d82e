/*
 * Builds one joined-event row through MyActivity_Adapter inside a Robolectric activity and checks
 * what the row shows and which screens its taps start. The only model carries two notices as JSON
 * strings made by news(), and the row's ViewPager turns them into carousel pages with one dot
 * each. Started intents are read back from the activity's shadow, one per getNextStartedActivity
 * call, so each click is followed by its own read before the next click.
 */
package com.taltaro.gao.view_model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltaro.gao.data_model.Main_Event_Model;
import com.taltaro.gao.view.common.Common_Website_Browser;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view.yun2.NGO_Activity_Home;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The joined-events list (MainEventFragment): a row shows its price rule and its news carousel,
 * a row tap opens the event's home with its id, and a news page opens its link unless it has none.
 */
@RunWith(RobolectricTestRunner.class)
public class MyActivityAdapterTest {

	/**
	 * Builds the JSON of one notice as the adapter reads it; the date is the current time in
	 * milliseconds as a string, and url is copied as given, so passing the text null gives a
	 * notice whose link is the literal word "null".
	 */
	private static String news(String name, String url) {
		return "{\"noticeId\":\"n1\",\"image\":\"\",\"publisher\":\"GAO\",\"noticeDate\":\""
				+ System.currentTimeMillis() + "\",\"noticeName\":\"" + name + "\",\"url\":\"" + url
				+ "\",\"noticeClass\":\"1\"}";
	}

	@Test
	public void rowOpensEventHomeAndNewsPageOpensItsLink() {
		// A real activity, not the application, so the rows it backs start screens that this
		// activity's shadow records.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Main_Event_Model m = new Main_Event_Model();
		m.setexhibitId("E42");
		m.setexhibitName("Expo");
		// A price of "0" is the case checked below to read as 免费 rather than as a number.
		m.setExhibitPrice("0");
		m.setbeginTime("" + System.currentTimeMillis());
		// Ends 86400000 ms, one day, after it begins.
		m.setendTime("" + (System.currentTimeMillis() + 86400000L));
		m.setbigImage("");
		m.setExhibitCity("Shanghai");
		m.setExhibitCenter("");
		m.setFilePath("");
		// Two non-empty notice fields with an empty recommend field give the two carousel pages
		// and two dots asserted below.
		m.setExhibitWeibo(news("weibo", "null"));
		m.setExhibitNews(news("opening", "http://example.org/a"));
		m.setExhibitRecommend("");
		ArrayList<Main_Event_Model> list = new ArrayList<Main_Event_Model>();
		list.add(m);
		MyActivity_Adapter adapter = new MyActivity_Adapter(activity, list);

		// A null convertView makes the adapter inflate a fresh row; the ListView only serves as
		// its parent.
		View row = adapter.getView(0, null, new ListView(activity));
		assertEquals("免费", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
		assertEquals("Shanghai", ((TextView) row.findViewById(R.id.tv_address)).getText().toString());
		ViewPager pager = (ViewPager) row.findViewById(R.id.vPager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(2, ((LinearLayout) row.findViewById(R.id.ll_dots)).getChildCount());

		// A tap on the row itself starts NGO_Activity_Home with the model's exhibitId under the
		// key eventid.
		row.performClick();
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(NGO_Activity_Home.class.getName(), home.getComponent().getClassName());
		assertEquals("E42", home.getStringExtra("eventid"));

		// page 0 (weibo) has the link "null": nothing opens; page 1 opens its link
		View weibo = (View) pager.getAdapter().instantiateItem(pager, 0);
		// The link "null" opens nothing, so no intent is queued after the tap.
		weibo.findViewById(R.id.rl_notice).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		// instantiateItem builds the page view straight from the pager's adapter, without
		// scrolling the pager.
		View opening = (View) pager.getAdapter().instantiateItem(pager, 1);
		opening.findViewById(R.id.rl_notice).performClick();
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Common_Website_Browser.class.getName(), web.getComponent().getClassName());
		assertEquals("http://example.org/a", web.getStringExtra("url"));
		// News pages always open with this fixed title, whatever the notice's name.
		assertEquals("新闻详情", web.getStringExtra("webtitle"));
	}
}
