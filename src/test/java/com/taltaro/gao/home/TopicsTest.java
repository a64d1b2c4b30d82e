/*
 * Seeds two comments on event 301's brief topic into the server store, then opens the topics
 * screen with eventid. It clicks the first topic and builds the topic screen from the intent that
 * click started. The test then checks the count line, the comment texts read row by row from the
 * adapter without headers or footers, and the number of avatars in the grid.
 */
package com.taltaro.gao.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view.yun2.NGO_TuCao;
import com.taltaro.gao.view.yun2.NGO_TuCao_Subject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An event's comment topics (opened from its home page with the extra eventid) and one topic's comments. */
@RunWith(RobolectricTestRunner.class)
public class TopicsTest {

	@Rule
	public ServerRule server = new ServerRule();

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void aCommentTopicShowsItsComments() {
		// Each pair is a sender id and a text; two different senders make the count of people two.
		String[][] said = { { "10001", "排队太久了" }, { "10002", "志愿者很热情" } };
		for (int i = 0; i < said.length; i++) {
			JsonObject c = new JsonObject();
			c.addProperty("commentId", String.valueOf(2001 + i));
			c.addProperty("exhibitId", "301");
			// The subitem brief and product 1 place both comments under the topic that the first
			// topic row opens.
			c.addProperty("eventSubItem", "brief");
			c.addProperty("productId", "1");
			c.addProperty("content", said[i][1]);
			c.addProperty("sender", said[i][0]);
			// Both comments share the same sendTime.
			c.addProperty("sendTime", "1797000000000");
			server.store().add("comments", c);
		}
		NGO_TuCao topics = Robolectric.buildActivity(NGO_TuCao.class,
				new Intent(app, NGO_TuCao.class).putExtra("eventid", "301")).setup().get();
		ServerRule.settle();
		// ll1 is the first topic row; its click sends subMessageID 1.
		topics.findViewById(R.id.ll1).performClick();
		Intent opened = shadowOf(topics).getNextStartedActivity();
		assertEquals("1", opened.getStringExtra("subMessageID"));

		NGO_TuCao_Subject topic = Robolectric.buildActivity(NGO_TuCao_Subject.class, opened).setup().get();
		ServerRule.settle();
		assertEquals("目前有2人在讨论", ((TextView) topic.findViewById(R.id.tv_count)).getText().toString());
		ListView list = (ListView) topic.findViewById(R.id.lv_content);
		ListAdapter rows = list.getAdapter();
		List<String> shown = new ArrayList<String>();
		// Starts after the header rows and stops before the footers, so i stays in adapter
		// positions that hold comments.
		for (int i = list.getHeaderViewsCount(); i < rows.getCount() - list.getFooterViewsCount(); i++) {
			shown.add(((TextView) rows.getView(i, null, list).findViewById(R.id.tv_content)).getText().toString());
		}
		// The comments appear in the order they were added.
		assertEquals("[排队太久了, 志愿者很热情]", shown.toString());
		// the avatars of the people discussing
		assertEquals(2, ((GridView) topic.findViewById(R.id.grid)).getAdapter().getCount());
	}
}
