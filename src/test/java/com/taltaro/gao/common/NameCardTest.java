/*
 * A Robolectric test opens another user's name card as user 10002 and works the options menu. Each
 * choice is checked by the request it sends and by the server's stored lists. Three choices run in
 * turn: add to friends, block, then unblock. A final block is sent to a local HTTP server that
 * answers 500, and the screen must stay open.
 */
package com.taltaro.gao.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.view.common.Common_NameCard;
import com.taltaro.gao.view.main.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicBoolean;

/** Another user's name card: added to my cards, blocked and unblocked, its events listed once. */
@RunWith(RobolectricTestRunner.class)
public class NameCardTest {

	@Rule
	public ServerRule server = new ServerRule();

	private final Application app = RuntimeEnvironment.getApplication();

	private boolean pairStored(String list, String key, String value) {
		// This looks only at entries owned by 10002 and compares the value stored under key with
		// value.
		return server.store().all(list, "owner", "10002").stream().anyMatch(o -> value.equals(o.get(key).getAsString()));
	}

	private void choose(Common_NameCard card, int item, String path) {
		// Counting before the click means each call waits for a new request, even on a path
		// already used.
		int before = server.store().received(path).size();
		assertTrue(shadowOf(card).clickMenuItem(item));
		ServerRule.until(() -> server.store().received(path).size() > before);
		ServerRule.settle();
	}

	@Test
	public void cardIsAddedBlockedAndUnblocked() throws Exception {
		AppDatabase.createTables(app);
		server.login("10002");
		Intent intent = new Intent(app, Common_NameCard.class).putExtra("friendid", "10001");
		ActivityController<Common_NameCard> controller = Robolectric.buildActivity(Common_NameCard.class, intent).setup();
		Common_NameCard card = controller.get();
		TextView name = (TextView) card.findViewById(R.id.tv_name);
		// The condition holds once the card shows the friend's loaded name; only then is the menu
		// used.
		ServerRule.until(() -> "李娜".contentEquals(name.getText()));

		choose(card, R.id.action_add, "ngoaccess/addFriend.do");
		assertTrue(pairStored("friends", "contactId", "10001"));
		choose(card, R.id.action_block, "ngoaccess/blackFriend.do");
		assertTrue(pairStored("blacklist", "blackAccount", "10001"));
		choose(card, R.id.action_unblock, "ngoaccess/removeBlackList.do");
		assertFalse(pairStored("blacklist", "blackAccount", "10001"));
		assertEquals("10001", server.store().received("ngoaccess/removeBlackList.do").get(0).param("friend"));

		// an error page instead of JSON leaves the card open
		HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		AtomicBoolean asked = new AtomicBoolean();
		failing.createContext("/", ex -> {
			asked.set(true);
			// Status 500 with length -1 sends headers and no body.
			ex.sendResponseHeaders(500, -1);
			ex.close();
		});
		failing.start();
		try {
			// The asked flag that follows shows that the block request reached this server.
			System.setProperty("gao.server", "127.0.0.1:" + failing.getAddress().getPort());
			assertTrue(shadowOf(card).clickMenuItem(R.id.action_block));
			ServerRule.until(asked::get);
			ServerRule.settle();
			assertFalse(card.isFinishing());
		} finally {
			// Stopping in finally releases the port even when an assertion fails.
			failing.stop(0);
		}
	}
}
