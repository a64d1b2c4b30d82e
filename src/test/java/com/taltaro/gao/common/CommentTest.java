/*
 * Robolectric tests open the comment screen Common_Comment_Detail for item brief of event 301 and
 * check comments against the server from ServerRule. Rows are read with fresh adapter views; the
 * first comment sits at position 2 after two header rows. The first test posts a comment to
 * eventComment.do, then answers the seeded comment through the row's choice dialog and
 * eventSubComment.do. The second overlaps a refresh with a send and expects each comment exactly
 * once.
 */
package com.taltaro.gao.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.view.common.Common_Comment_Detail;
import com.taltaro.gao.view.main.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The comment thread of an event's item: a comment posted, another one replied to. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

	@Rule
	public ServerRule server = new ServerRule();

	private final Application app = RuntimeEnvironment.getApplication();

	// the intent the downloaded package's comment entry sends
	private Common_Comment_Detail open() {
		Intent intent = new Intent(app, Common_Comment_Detail.class).putExtra("eventID", "301")
				.putExtra("subMessageType", "brief").putExtra("transitId", "0").putExtra("title", "广州设计周")
				.putExtra("userName", "王伟").putExtra("userAccount", "10002").putExtra("imagepath", "");
		return Robolectric.buildActivity(Common_Comment_Detail.class, intent).setup().get();
	}

	// a comment row's shown text and sender
	private static String row(ListView list, int position, int field) {
		// A null convertView makes the adapter build a new row, so each call shows the adapter's
		// current data.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(field)).getText().toString();
	}

	private static void send(Common_Comment_Detail screen, String text) {
		((EditText) screen.findViewById(R.id.et_content)).setText(text);
		screen.findViewById(R.id.btn_content_send).performClick();
	}

	@Test
	public void commentIsPostedAndAnotherIsRepliedTo() {
		server.login("10001");
		Common_Comment_Detail screen = open();
		ListView list = (ListView) screen.findViewById(R.id.lv_asks_ask);
		// More than two entries means at least one comment row follows the two headers.
		ServerRule.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		// refresh header, title header, then the comments
		assertEquals("很期待！", row(list, 2, R.id.tv_content));

		send(screen, "一定去");
		ServerRule.until(() -> !server.store().received("ngoaccess/eventComment.do").isEmpty());
		ServerRule.settle();
		assertEquals("一定去", server.store().received("ngoaccess/eventComment.do").get(0).param("content"));
		// The new comment is now at position 2, ahead of the one loaded earlier.
		assertEquals("一定去", row(list, 2, R.id.tv_content));

		// tap 王伟's comment, choose 回复评论, write the reply
		ListAdapter adapter = list.getAdapter();
		// The friend's comment is at 2 or 3 depending on ordering; the name decides which position
		// is tapped.
		int his = row(list, 2, R.id.tv_name).equals("王伟") ? 2 : 3;
		list.performItemClick(list, his, adapter.getItemId(his));
		ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_content);
		// Position 1 in the dialog's list is the reply choice, which the hint check that follows
		// confirms.
		choices.performItemClick(choices, 1, 1);
		assertEquals("回复@王伟", ((EditText) screen.findViewById(R.id.et_content)).getHint().toString());
		send(screen, "同去");
		ServerRule.until(() -> !server.store().received("ngoaccess/eventSubComment.do").isEmpty());
		ServerRule.settle();
		// The reply is tied to comment 1001, the seeded one the test tapped.
		assertEquals("1001", server.store().received("ngoaccess/eventSubComment.do").get(0).param("commentId"));
		// The reply then shows first, with the friend's name in front of the text.
		assertEquals("回复@王伟:同去", row(list, 2, R.id.tv_content));
	}

	@Test
	public void aRefreshStillAnsweringWhenACommentIsSentShowsBoth() {
		server.login("10001");
		Common_Comment_Detail screen = open();
		ListView list = (ListView) screen.findViewById(R.id.lv_asks_ask);
		ServerRule.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		// 王伟 comments meanwhile; the pull asks for it, and a comment is sent before it answers
		JsonObject c = server.store().find("comments", "commentId", "1001").deepCopy();
		c.addProperty("commentId", "1002");
		c.addProperty("content", "我也去");
		server.store().add("comments", c);
		screen.onRefresh();
		send(screen, "一定去");
		ServerRule.settle();

		String shown = "";
		// The loop starts after the two headers and stops before the last entry, the footer.
		for (int i = 2; i < list.getAdapter().getCount() - 1; i++) {
			shown += row(list, i, R.id.tv_content) + ";";
		}
		assertTrue(shown, shown.contains("我也去;") && shown.contains("一定去;") && shown.contains("很期待！;"));
		// Exactly three parts means that neither the refresh nor the send left a comment doubled.
		assertEquals(shown, 3, shown.split(";").length);
	}
}
