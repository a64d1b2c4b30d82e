/*
 * Drives the push receiver end to end: it stores and uploads the client id, fetches offline
 * messages after a push broadcast, builds notifications, refreshes an open chat, honours the push
 * switch, and runs BaseService's repeating check. Each test clears the PrefsStore singleton and
 * recreates the tables first. The chat statics in AppConstants are reset afterwards because static
 * state outlives one test in the same JVM. offline() queues messages in the server's store and
 * push() delivers the broadcast. push() waits for message 1402, so every test that calls it queues
 * a message with that id.
 */
package com.taltaro.gao.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.service.BaseService;
import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.util.MediaFileUtils;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** The Getui push receiver (manifest), fed by the push stand-in and by message broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	@Rule
	public ServerRule server = new ServerRule();

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The shadow of the app's NotificationManager. Notifications are looked up by tag and id.
	 */
	private final ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));

	@Before
	public void tables() {
		// A null instance makes PrefsStore.getInstance build a new store, so values cached by an
		// earlier test are not read back.
		PrefsStore.instance = null;
		AppDatabase.createTables(app);
	}

	@After
	public void noChat() {
		// Left set, these would make a later test behave as if the chat with 10002 were open, and
		// the notification would not appear.
		AppConstants.currentChatState = "";
		AppConstants.currentChatFriend = "";
	}

	private String prefsToken() {
		// The receiver keeps the client id under DEVICETOKEN, so it is read from there.
		return PrefsStore.getInstance(app).getString("DEVICETOKEN", app);
	}

	@Test
	public void theClientIdIsStoredAndSentForTheLoggedInUser() {
		// logged out: kept for the next login, not sent
		PushManager.getInstance().initialize(app);
		// The client id arrives asynchronously, so the test waits until it is saved.
		ServerRule.until(() -> !prefsToken().isEmpty());
		// The push library keeps the id it issued in this preferences file, and the app's copy
		// must equal it.
		String cid = app.getSharedPreferences("getui_stand_in", Context.MODE_PRIVATE).getString("clientid", null);
		assertEquals(cid, prefsToken());
		// Settling first means the "nothing sent" check is not made while an upload is still in
		// flight.
		ServerRule.settle();
		assertTrue(server.store().received("ngoaccess/updateClientId.do").isEmpty());

		// logged in: the server ties the id to the user
		server.login("10001");
		// Both the server session and the login_status flag are set before the second initialize,
		// which then uploads the same id.
		PrefsStore.getInstance(app).putBoolean("login_status", true, app);
		PushManager.getInstance().initialize(app);
		ServerRule.until(() -> !server.store().received("ngoaccess/updateClientId.do").isEmpty());
		assertEquals(cid, server.store().received("ngoaccess/updateClientId.do").get(0).param("deviceToken"));
		ServerRule.settle();
		// The server wrote the uploaded id onto the user record of 10001.
		assertEquals(cid, server.store().find("users", "user", "10001").get("deviceToken").getAsString());
	}

	/**
	 * Queues an offline message from 10002 to 10001. The type decides how the receiver shows it.
	 */
	private void offline(String id, String type, String text) {
		JsonObject m = new JsonObject();
		m.addProperty("receiver", "10001");
		m.addProperty("messageId", id);
		m.addProperty("createTime", "1797000100000");
		m.addProperty("message", text);
		m.addProperty("sender", "10002");
		m.addProperty("senderImage", "");
		m.addProperty("senderName", "王伟");
		m.addProperty("messageType", type);
		server.store().add("offlineMessages", m);
	}

	// what the push service delivers for a message: the receiver then fetches the offline messages
	private void push() {
		// The token is set to the same value on the server's user and in the app's prefs. The
		// offline-message request then carries it, as the first notification test checks.
		server.store().find("users", "user", "10001").addProperty("deviceToken", "cid-10001");
		PrefsStore.getInstance(app).putString("DEVICETOKEN", "cid-10001", app);
		// The broadcast is aimed at the app's own package with the extras a delivery carries, and
		// the payload type "message" makes the receiver fetch offline messages.
		app.sendBroadcast(new Intent(PushManager.ACTION_PREFIX + "gao").setPackage(app.getPackageName())
				.putExtra("action", 10001).putExtra("appid", "gao").putExtra("taskid", "t1")
				.putExtra("messageid", "m1").putExtra("payload", "{\"type\":\"message\"}".getBytes()));
		ServerRule.until(() -> !server.store().received("ngoapp/offlineMessage.do").isEmpty());
		// The wait is on id 1402, so callers queue that id last or alone.
		ServerRule.until(() -> AppDatabase.hasMessage(app, "1402"));
		ServerRule.settle();
	}

	private static String text(Notification n, String key) {
		// String.valueOf turns a missing extra into "null" instead of throwing, so a missing title
		// fails as a plain mismatch.
		return String.valueOf(n.extras.getCharSequence(key));
	}

	@Test
	public void aPushedMessageBecomesANotification() {
		offline("1401", "friendMessage", "明天见");
		offline("1402", "add2Card", "");
		push();
		assertEquals("cid-10001", server.store().received("ngoapp/offlineMessage.do").get(0).param("deviceToken"));
		assertTrue(AppDatabase.hasMessage(app, "1401"));

		// a friend's message opens the chat with that friend
		Notification chat = notifications.getNotification("10002", 1);
		assertNotNull(chat);
		assertEquals("王伟", text(chat, Notification.EXTRA_TITLE));
		assertEquals("明天见", text(chat, Notification.EXTRA_TEXT));
		Intent open = shadowOf(chat.contentIntent).getSavedIntent();
		assertEquals("com.taltaro.gao.view.common.Common_Message_Detail", open.getComponent().getClassName());
		assertEquals("10002", open.getStringExtra("friend"));
		assertEquals("1401", open.getStringExtra("messageid"));
		// The default of true makes this check fail unless the extra is present and false.
		assertFalse(open.getBooleanExtra("is_running", true));

		// being added to a card list starts the app at the menu entry that lists it
		Notification card = notifications.getNotification(null, 0);
		assertNotNull(card);
		assertEquals("王伟 把你加入名片夹", text(card, Notification.EXTRA_TEXT));
		assertEquals("com.taltaro.gao.view.main.NGO_Launch",
				shadowOf(card.contentIntent).getSavedIntent().getComponent().getClassName());
		// The receiver sets the menu position that NGO_Launch opens, here index 3.
		assertEquals(3, MediaFileUtils.selectedIndex);
	}

	@Test
	public void aMessageInTheOpenChatRefreshesItInstead() {
		AppConstants.currentChatState = "chatting";
		AppConstants.currentChatFriend = "10002";
		offline("1402", "friendMessage", "在吗");
		push();

		// With the chat open for 10002, no notification is posted. A receiveMsg broadcast naming
		// message 1402 goes out instead.
		assertNull(notifications.getNotification("10002", 1));
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(
				i -> "action.receiveMsg".equals(i.getAction()) && "1402".equals(i.getStringExtra("messageid"))));
	}

	@Test
	public void noNotificationWhenPushIsSwitchedOff() {
		// commit() writes at once, so the switch is off before the push is handled.
		app.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putBoolean("push", false).commit();
		offline("1402", "friendMessage", "在吗");
		push();

		assertTrue(notifications.getAllNotifications().isEmpty());
	}

	@Test
	public void theBackgroundServiceLooksForNewMessagesWhenPushIsOn() {
		app.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putBoolean("push", true).commit();
		server.login("10001");
		// the data file holds one offline message for 10001
		Robolectric.buildService(BaseService.class, new Intent(app, BaseService.class)).create().startCommand(0, 1);
		ServerRule.until(() -> notifications.getNotification(null, 0) != null);
		assertEquals("1", text(notifications.getNotification(null, 0), Notification.EXTRA_TEXT));

		// and again ten minutes on
		offline("1402", "friendMessage", "在吗");
		// Advancing the looper clock ten minutes lets the service's next check run. With 1402
		// added, the count becomes "2".
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
		ServerRule.until(() -> "2".equals(text(notifications.getNotification(null, 0), Notification.EXTRA_TEXT)));
	}
}
