/*
 * Exercises the card list, the message list and the notice screen of MainActivity1 against
 * ServerRule's store, always starting from logged-in user 10001. loggedIn creates the database
 * tables, resets the PrefsStore singleton, passes 10001 to server.login, and saves that user with
 * login_status true. mainAt then picks the drawer entry through the static
 * MediaFileUtils.selectedIndex before building the activity. Each test lets the screen load,
 * deletes through the UI, and checks the delete request's parameters and the store or list
 * afterwards.
 */
package com.taltaro.gao.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltaro.gao.data_model.Friend_Model;
import com.taltaro.gao.data_model.UserModel;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.server.Store;
import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.util.MediaFileUtils;
import com.taltaro.gao.view.main.MainActivity1;
import com.taltaro.gao.view.main.NGO_Notice;
import com.taltaro.gao.view.main.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Card list, my messages and the notification centre. */
@RunWith(RobolectricTestRunner.class)
public class CardsAndMessagesTest {

	@Rule
	public ServerRule server = new ServerRule();

	@Before
	public void loggedIn() {
		// the launcher creates the tables (NGO_Launch)
		AppDatabase.createTables(RuntimeEnvironment.getApplication());
		PrefsStore.instance = null;
		// The same id, 10001, goes to server.login and to the saved UserModel, with login_status
		// true, so the server and the device agree on the user.
		server.login("10001");
		PrefsStore prefs = PrefsStore.getInstance(RuntimeEnvironment.getApplication());
		UserModel user = new UserModel();
		user.setuserid("10001");
		prefs.saveUser(RuntimeEnvironment.getApplication(), user);
		prefs.putBoolean("login_status", true, RuntimeEnvironment.getApplication());
	}

	/**
	 * Sets the static index before setup, so the activity is built with it already in place; the
	 * tests use 0 for cards and 3 for messages.
	 */
	private static MainActivity1 mainAt(int entry) {
		MediaFileUtils.selectedIndex = entry;
		return Robolectric.buildActivity(MainActivity1.class).setup().get();
	}

	@Test
	public void cardListFromServerWithDelete() {
		MainActivity1 main = mainAt(0);
		ExpandableListView list = main.findViewById(R.id.elist);
		// The condition needs at least one group; settling afterwards lets the remaining work
		// finish before the adapter is read.
		ServerRule.until(() -> list.getExpandableListAdapter() != null
				&& list.getExpandableListAdapter().getGroupCount() > 0);
		ServerRule.settle();
		ExpandableListAdapter a = list.getExpandableListAdapter();
		// Child 0 of group 0 must be the server's friend, and the stored Friend_Model for 10002
		// must match the company and phone number of the store's users record.
		assertEquals("王伟", a.getChild(0, 0));
		// each friend's own fields are stored with its card
		Friend_Model stored = AppDatabase.getFriend(main, "10002");
		JsonObject wang = server.store().find("users", "user", "10002");
		assertEquals(Store.str(wang, "company"), stored.getcompany());
		assertEquals(Store.str(wang, "phoneNumber"), stored.getphoneNumber());

		// a long press enters select mode with the pressed card chosen; delete asks, then removes it
		a.getChildView(0, 0, true, null, list).performLongClick();
		// The select-mode banner is the action bar's custom view; its count reads 1 for the single
		// pressed card.
		View banner = main.getActionBar().getCustomView();
		assertEquals("1", ((TextView) banner.findViewById(R.id.tv_number)).getText().toString());
		banner.findViewById(R.id.btn_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		ServerRule.until(() -> !server.store().received("ngoaccess/subFriend.do").isEmpty());
		// The subFriend.do request must name the removed friend, and after settling no group is
		// left.
		assertEquals("10002", server.store().received("ngoaccess/subFriend.do").get(0).param("friend", ""));
		ServerRule.settle();
		assertEquals(0, list.getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void messagesFromServerWithDelete() {
		MainActivity1 main = mainAt(3);
		ListView list = main.findViewById(R.id.list_content);
		// Loading counts as done once rl_wait is gone and the adapter holds more entries than
		// header rows.
		ServerRule.until(() -> main.findViewById(R.id.rl_wait).getVisibility() == View.GONE
				&& list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
		ListAdapter a = list.getAdapter();
		int row = list.getHeaderViewsCount();
		// Maps adapter position row to a child index by subtracting the first visible position;
		// with one header and no scrolling, that is child 1.
		View item = list.getChildAt(row - list.getFirstVisiblePosition());
		assertEquals("欢迎使用", ((TextView) item.findViewById(R.id.content)).getText().toString());

		// The long press opens a choice dialog whose first entry deletes; the request must name
		// message 1301, and offlineMessages must no longer hold it.
		item.performLongClick();
		ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.list_content);
		choices.performItemClick(null, 0, 0);
		ServerRule.until(() -> !server.store().received("ngoapp/deleteOfflineMessage.do").isEmpty());
		assertEquals("1301", server.store().received("ngoapp/deleteOfflineMessage.do").get(0).param("messageIds", ""));
		// The list counts as empty when its adapter holds nothing but header and footer rows.
		ServerRule.until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount()
				- list.getFooterViewsCount() == 0);
		assertNull(server.store().find("offlineMessages", "messageId", "1301"));
	}

	/**
	 * Adds an add2Card message from the given sender to receiver 10001, the user logged in by
	 * loggedIn, so it shows among that user's notices.
	 */
	private void cardMessage(String id, String from) {
		JsonObject m = new JsonObject();
		m.addProperty("receiver", "10001");
		m.addProperty("messageId", id);
		m.addProperty("messageType", "add2Card");
		m.addProperty("createDate", "1797000000000");
		m.addProperty("senderId", from);
		m.addProperty("senderName", "王伟");
		m.addProperty("senderImage", "head_wang.png");
		m.addProperty("senderCompany", "深圳科技");
		m.addProperty("senderPost", "总监");
		m.addProperty("message", "王伟 把您加入了名片夹");
		server.store().add("cardMessages", m);
	}

	@Test
	public void noticesDeleteOneThenAll() {
		cardMessage("1401", "10002");
		cardMessage("1402", "10002");
		cardMessage("1403", "10002");
		MainActivity1 main = mainAt(0);
		// The notice menu item starts NGO_Notice by intent, and the test builds that screen from
		// the recorded intent.
		shadowOf(main).clickMenuItem(R.id.action_notice);
		Intent open = shadowOf(main).getNextStartedActivity();
		NGO_Notice notice = Robolectric.buildActivity(NGO_Notice.class, open).setup().get();
		ListView list = notice.findViewById(R.id.lv_asks_ask);
		ServerRule.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

		// Deleting the row at position 1 must remove the second message added, 1402, with one
		// request and one fewer row.
		list.getAdapter().getView(1, null, list).findViewById(R.id.btn_delete).performClick();
		ServerRule.until(() -> list.getAdapter().getCount() == 2);
		assertEquals("1402", server.store().received("ngoapp/deleteOfflineMessage.do").get(0).param("messageIds", ""));

		// tv_bottom asks for confirmation before clearing all; afterwards the store holds no
		// cardMessages for 10001.
		notice.findViewById(R.id.tv_bottom).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		ServerRule.until(() -> list.getAdapter().getCount() == 0);
		assertTrue(server.store().all("cardMessages", "receiver", "10001").isEmpty());
	}
}
