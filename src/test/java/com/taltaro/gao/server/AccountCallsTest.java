/*
 * Calls LoginService and UserService directly, without screens, and checks their JSON replies and
 * their effects in ServerRule's store. The user and login helpers clear the reply field, start the
 * call, let ServerRule.until check for the callback's reply, and parse it. Each call must
 * therefore finish before the next one starts. The cookie that login leaves in CookieStore carries
 * the session into later ngoaccess calls.
 */
package com.taltaro.gao.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taltaro.gao.net.CookieStore;
import com.taltaro.gao.net.LoginService;
import com.taltaro.gao.net.UserService;
import com.taltaro.gao.support.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account calls through the app's own LoginService and UserService against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountCallsTest {

	@Rule
	public ServerRule server = new ServerRule();

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set by the service callbacks; each helper clears its field first so that an earlier reply is
	 * never read as the new one.
	 */
	private String userReply;
	private String loginReply;

	private JSONObject user(Runnable call) throws Exception {
		userReply = null;
		call.run();
		ServerRule.until(() -> userReply != null);
		return new JSONObject(userReply);
	}

	private JSONObject login(String user, String password) throws Exception {
		loginReply = null;
		// Every login passes the same device token, token-1.
		new LoginService(app, (result, map) -> loginReply = result, null).login(user, password, "token-1");
		ServerRule.until(() -> loginReply != null);
		return new JSONObject(loginReply);
	}

	@Test
	public void registerThenLogInKeepsTheSession() throws Exception {
		UserService users = new UserService(app, (result, map) -> userReply = result, null);
		JSONObject registered = user(() -> users.registerUser("zhaomin", "secret9", "zhaomin@example.com"));
		assertEquals("OK", registered.getString("result"));
		String account = registered.getString("userAccount");

		// A second registration with the same email is refused, even under a different name.
		JSONObject again = user(() -> users.registerUser("zhaomin2", "x", "zhaomin@example.com"));
		assertEquals("NO", again.getString("result"));

		// Login takes the returned account rather than the user name; a wrong password gives NO.
		JSONObject wrong = login(account, "secret8");
		assertEquals("NO", wrong.getString("result"));

		JSONObject ok = login(account, "secret9");
		assertEquals("OK", ok.getString("result"));
		assertEquals(account, ok.getString("user"));
		assertEquals("zhaomin@example.com", ok.getString("email"));
		// A successful login leaves a cookie under the key cookie in CookieStore.
		assertFalse(CookieStore.getCookie("cookie", app).isEmpty());

		// the kept cookie opens ngoaccess calls: the device token reaches the logged-in user
		JSONObject bound = user(() -> users.updateClientId("client-42"));
		assertEquals("OK", bound.getString("result"));
		// The device token must be saved on the store's users record for that account.
		assertEquals("client-42", Store.str(server.store().find("users", "user", account), "deviceToken"));
	}

	@Test
	public void dataFileUserLogsInWithFields() throws Exception {
		// Logging in with an email from the store's data returns its id and name, and the icon URL
		// starts with the server's base address.
		JSONObject ok = login("lina@example.com", "lina123");
		assertEquals("10001", ok.getString("user"));
		assertEquals("李娜", ok.getString("name"));
		assertTrue(ok.getString("iconURL").startsWith(server.base()));
	}

	@Test
	public void accessCallWithoutCookieIsNotLoggedIn() throws Exception {
		UserService users = new UserService(app, (result, map) -> userReply = result, null);
		// getBusinessCard is an ngoaccess call made without logging in; the server records exactly
		// one request and replies NO with not_login_yet.
		users.getBusinessCard("10001");
		ServerRule.settle();
		JSONObject reply = new JSONObject(userReply);
		assertEquals("NO", reply.getString("result"));
		assertEquals("not_login_yet", reply.getString("failMessage"));
		assertTrue(server.store().received("ngoaccess/getBusinessCard.do").size() == 1);
	}
}
