/*
 * Checks that LoginManager, at start, logs in again by the way saved in PrefsStore: a saved
 * password goes to ngoapp/userLogin.do, and a saved QQ session goes through Tencent to
 * ngoapp/thirdpartyLoginHandler.do. Each test writes the user and the keys login_status and
 * login_way (plus openid, access_token and expires_in for QQ), calls login(), then waits with
 * ServerRule.until for the saved user or status to change. The PrefsStore singleton is dropped
 * before each test and the Tencent account cleared after, so neither carries into the next test.
 */
package com.taltaro.gao.login;

import static com.taltaro.gao.login.Screens.app;
import static com.taltaro.gao.login.Screens.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.taltaro.gao.data_model.UserModel;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.server.StandInServer;
import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.util.LoginManager;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** LoginManager at start: replays the saved way of login. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

	@Rule
	public ServerRule server = new ServerRule();

	@Before
	public void freshPrefs() {
		// Dropping the singleton makes the next prefs() call build the store afresh for this
		// test's application instead of reusing the previous test's.
		PrefsStore.instance = null;
	}

	@After
	public void signOutQq() {
		Tencent.clearAccount();
	}

	@Test
	public void replaysTheSavedPasswordAndANonOkReplyLogsOut() {
		UserModel saved = new UserModel();
		saved.setuserid("10001");
		saved.setpassowrd("lina123");
		prefs().saveUser(app(), saved);
		prefs().putBoolean("login_status", true, app());
		// "-1" selects the password path; LoginTest shows a password login saving "-1", Weibo "0"
		// and QQ "1".
		prefs().putString("login_way", "-1", app());

		new LoginManager(app()).login();
		// The saved user takes the server's name only once the reply has been handled, so this
		// wait marks the end of the first login.
		ServerRule.until(() -> "李娜".equals(prefs().loadUser(app()).getname()));
		assertEquals("lina123", server.store().received("ngoapp/userLogin.do").get(0).param("password"));
		assertTrue(prefs().getBoolean("login_status", app()));

		// the password was changed elsewhere: the saved one is refused
		saved.setpassowrd("old-password");
		prefs().saveUser(app(), saved);
		// The refused reply must clear login_status, which the wait checks; the count of 2 shows
		// the second attempt really reached the server.
		new LoginManager(app()).login();
		ServerRule.until(() -> !prefs().getBoolean("login_status", app()));
		assertEquals(2, server.store().received("ngoapp/userLogin.do").size());
	}

	@Test
	public void replaysTheQqSessionOnOneTencentInstance() throws Exception {
		Tencent.setAccount("qq-open-5", "qq-token-5", 7200,
				new JSONObject().put("nickname", "企鹅").put("figureurl_qq_2", "http://q.example/5").put("gender", "女"));
		prefs().putBoolean("login_status", true, app());
		prefs().putString("login_way", "1", app());
		prefs().putString("openid", "qq-open-5", app());
		prefs().putString("access_token", "qq-token-5", app());
		// expires_in holds an absolute time, now plus 3,600,000 ms (one hour), so the saved
		// session is still in date when login runs.
		prefs().putString("expires_in", String.valueOf(System.currentTimeMillis() + 3600000L), app());

		// The QQ replay is run from a started Activity rather than from the application.
		Activity launch = Robolectric.buildActivity(Activity.class).setup().get();
		new LoginManager(launch).login();
		// The sex comes from the Tencent profile's gender, so it is saved only after the profile
		// was read and the server answered.
		ServerRule.until(() -> "女".equals(prefs().loadUser(app()).getsex()));
		StandInServer.Request sent = server.store().received("ngoapp/thirdpartyLoginHandler.do").get(0);
		assertEquals("qq-open-5", sent.param("thirdPartyId"));
		assertEquals("企鹅", sent.param("userName"));
		assertTrue(prefs().getBoolean("login_status", app()));
		assertEquals("1", prefs().getString("login_way", app()));
	}
}
