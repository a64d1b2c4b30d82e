/*
 * Checks NGO_Blacklist against the server's "blacklist" table: the screen loads the owner's
 * entries into an ExpandableListView, a row opens Common_NameCard for that account, and the row's
 * is_select view removes the entry through ngoaccess/removeBlackList.do and from the adapter. Each
 * test logs in as 10001, creates the AppDatabase tables and adds entries before starting the
 * screen, then waits for the adapter to be set. The second test blocks two accounts with identical
 * user data, so only the account id tells the rows apart.
 */
package com.taltaro.gao.login;

import static com.taltaro.gao.login.Screens.loggedIn;
import static com.taltaro.gao.login.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.view.common.Common_NameCard;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view.personal1.NGO_BlackList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The blacklist: load, open a card, remove. */
@RunWith(RobolectricTestRunner.class)
public class BlackListTest {

	@Rule
	public ServerRule server = new ServerRule();

	@Test
	public void opensACardAndRemovesAnEntry() {
		loggedIn(server, "10001");
		AppDatabase.createTables(Screens.app());
		JsonObject blocked = new JsonObject();
		blocked.addProperty("owner", "10001");
		blocked.addProperty("blackAccount", "10002");
		server.store().add("blacklist", blocked);

		NGO_BlackList screen = start(NGO_BlackList.class);
		ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.elist);
		// The list arrives after the server reply, so the adapter is read only once it has been
		// set.
		ServerRule.until(() -> list.getExpandableListAdapter() != null);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// One entry yields one group, with the entry as its child 0.
		assertEquals(1, adapter.getGroupCount());
		// The row is built straight from the adapter with nothing to reuse; its click listeners
		// are the ones exercised below.
		View row = adapter.getChildView(0, 0, true, null, list);
		assertEquals("王伟", ((TextView) row.findViewById(R.id.name)).getText().toString());

		row.performClick();
		Intent card = shadowOf(screen).getNextStartedActivity();
		assertEquals(Common_NameCard.class.getName(), card.getComponent().getClassName());
		assertEquals("10002", card.getStringExtra("friendid"));

		row.findViewById(R.id.is_select).performClick();
		ServerRule.settle();
		// The removal sends the blocked account as "friend", and the asserts after it check both
		// the server table and the adapter.
		assertEquals("10002", server.store().received("ngoaccess/removeBlackList.do").get(0).param("friend"));
		assertTrue(server.store().all("blacklist", "owner", "10001").isEmpty());
		assertEquals(0, adapter.getGroupCount());
	}

	@Test
	public void twoUsersOfOneNameEachKeepTheirOwnRow() {
		loggedIn(server, "10001");
		AppDatabase.createTables(Screens.app());
		// deepCopy gives the twin all of 10002's fields, name included, without touching the
		// original row; only "user" is changed.
		JsonObject twin = server.store().find("users", "user", "10002").deepCopy();
		twin.addProperty("user", "10009");
		server.store().add("users", twin);
		for (String account : new String[] { "10002", "10009" }) {
			JsonObject blocked = new JsonObject();
			blocked.addProperty("owner", "10001");
			blocked.addProperty("blackAccount", account);
			server.store().add("blacklist", blocked);
		}

		NGO_BlackList screen = start(NGO_BlackList.class);
		ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.elist);
		ServerRule.until(() -> list.getExpandableListAdapter() != null);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		adapter.getChildView(0, 0, true, null, list).performClick();
		// getNextStartedActivity consumes each intent, so the two reads below see the two clicks
		// in order.
		String first = shadowOf(screen).getNextStartedActivity().getStringExtra("friendid");
		View second = adapter.getChildView(0, 1, true, null, list);
		second.performClick();
		String other = shadowOf(screen).getNextStartedActivity().getStringExtra("friendid");
		// Different friendids prove that two users of one name keep separate rows.
		assertNotEquals(first, other);

		second.findViewById(R.id.is_select).performClick();
		ServerRule.settle();
		assertEquals(other, server.store().received("ngoaccess/removeBlackList.do").get(0).param("friend"));
		// Only the second row's account is sent for removal, and the first row's entry stays on
		// the server.
		assertEquals(first, server.store().all("blacklist", "owner", "10001").get(0).get("blackAccount").getAsString());
	}
}
