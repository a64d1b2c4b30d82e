/*
 * Robolectric tests drive the chat screen Common_Message_Detail against the server that ServerRule
 * provides. Each test creates the database tables, logs in as 10001 and opens the chat with friend
 * 10002. Message texts are read back through the list adapter, choosing the from or to text view
 * by which side of the row is visible. One test follows a sent message to sendMessage.do and onto
 * the screen, then a reply delivered by push. The other checks that a page asked for by onRefresh
 * just before a send still merges in order with the sent message.
 */
package com.taltaro.gao.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.receiver.PushReceiver;
import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.view.common.Common_Message_Detail;
import com.taltaro.gao.view.main.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A private chat: a message sent, and one received while the chat is open. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	@Rule
	public ServerRule server = new ServerRule();

	private final Application app = RuntimeEnvironment.getApplication();

	// the text of the newest message, above the list's footer
	private static String last(ListView list) {
		// Returning null until the adapter holds three entries keeps the callers' equals checks
		// false instead of throwing while the list loads.
		if (list.getAdapter() == null || list.getAdapter().getCount() < 3) {
			return null;
		}
		// The final entry is the footer, so count - 2 is the newest message; with 5 entries this
		// reads index 3.
		View row = list.getAdapter().getView(list.getAdapter().getCount() - 2, null, list);
		// A visible ll_from marks a received message read from tv_from; otherwise the row is one
		// of the user's own, read from tv_to.
		boolean his = row.findViewById(R.id.ll_from).getVisibility() == View.VISIBLE;
		return ((TextView) row.findViewById(his ? R.id.tv_from : R.id.tv_to)).getText().toString();
	}

	// 王伟 writes to 李娜 on the server, and the push service tells the app
	private void friendWrites(String text) {
		// Both copies share one id, stored under myMessageId in myMessages and under messageId in
		// offlineMessages.
		long id = server.store().nextNumber();
		for (String list : new String[] { "myMessages", "offlineMessages" }) {
			JsonObject m = new JsonObject();
			m.addProperty(list.equals("myMessages") ? "myMessageId" : "messageId", String.valueOf(id));
			m.addProperty("sender", "10002");
			m.addProperty("receiver", "10001");
			m.addProperty("message", text);
			m.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
			m.addProperty("senderName", "王伟");
			m.addProperty("senderImage", "head_wang.png");
			m.addProperty("messageType", "friendMessage");
			server.store().add(list, m);
		}
		Bundle push = new Bundle();
		push.putInt("action", 10001);
		push.putByteArray("payload", "{\"type\":\"message\"}".getBytes());
		// The receiver is called directly with a push bundle whose payload is the JSON object
		// {"type":"message"}.
		new PushReceiver().onReceive(app, new Intent().putExtras(push));
	}

	@Test
	public void messageIsSentAndAReplyArrivesWhileTheChatIsOpen() {
		// The tables are created before the activity starts, because the screen uses the database
		// while it loads.
		AppDatabase.createTables(app);
		server.login("10001");
		Intent intent = new Intent(app, Common_Message_Detail.class).putExtra("title", "王伟").putExtra("friend", "10002");
		Common_Message_Detail chat = Robolectric.buildActivity(Common_Message_Detail.class, intent).setup().get();
		ListView list = (ListView) chat.findViewById(R.id.lv_asks_ask);
		ServerRule.settle();

		((EditText) chat.findViewById(R.id.et_content)).setText("明天见");
		chat.findViewById(R.id.btn_content_send).performClick();
		// The condition holds once the server has recorded a sendMessage.do request.
		ServerRule.until(() -> !server.store().received("ngoaccess/sendMessage.do").isEmpty());
		ServerRule.settle();
		assertEquals("10002", server.store().received("ngoaccess/sendMessage.do").get(0).param("receiver"));
		assertEquals("明天见", last(list));

		friendWrites("好的，不见不散");
		// The reply has to appear in the list that is already open, with no reload by the test.
		ServerRule.until(() -> "好的，不见不散".equals(last(list)));
	}

	@Test
	public void anOlderPageAskedForBeforeASendStillShows() {
		AppDatabase.createTables(app);
		server.login("10001");
		// eleven messages: the chat opens on the newest ten, and a pull asks for the first
		for (int i = 1; i <= 11; i++) {
			JsonObject m = new JsonObject();
			m.addProperty("myMessageId", String.valueOf(server.store().nextNumber()));
			m.addProperty("sender", "10002");
			m.addProperty("receiver", "10001");
			m.addProperty("message", "第" + i + "条");
			// createTime rises with i, so message 1 is the oldest and message 11 the newest.
			m.addProperty("createTime", String.valueOf(1797000000000L + i));
			server.store().add("myMessages", m);
		}
		Intent intent = new Intent(app, Common_Message_Detail.class).putExtra("title", "王伟").putExtra("friend", "10002");
		Common_Message_Detail chat = Robolectric.buildActivity(Common_Message_Detail.class, intent).setup().get();
		ListView list = (ListView) chat.findViewById(R.id.lv_asks_ask);
		ServerRule.settle();

		// onRefresh is called directly and the send follows at once, so the older page's answer
		// and the send are both outstanding together.
		chat.onRefresh();
		((EditText) chat.findViewById(R.id.et_content)).setText("明天见");
		chat.findViewById(R.id.btn_content_send).performClick();
		ServerRule.settle();

		String shown = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Entries without ll_from, such as the header and footer, are skipped.
			if (row.findViewById(R.id.ll_from) != null) {
				boolean his = row.findViewById(R.id.ll_from).getVisibility() == View.VISIBLE;
				shown += ((TextView) row.findViewById(his ? R.id.tv_from : R.id.tv_to)).getText() + ";";
			}
		}
		assertTrue(shown, shown.startsWith("第1条;第2条;") && shown.endsWith("第11条;明天见;"));
		// The 11 stored messages plus the sent one make 12, so a dropped or repeated row fails
		// here.
		assertEquals(shown, 12, shown.split(";").length);
	}
}
