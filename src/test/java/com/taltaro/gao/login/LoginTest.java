/*
 * Drives NGO_Login against ServerRule's server and the Weibo and QQ sign-in classes. A password
 * login goes to ngoapp/userLogin.do, a forgotten password to ngoapp/findPassword.do, and Weibo or
 * QQ logins to ngoapp/thirdpartyLoginHandler.do; on success the screen saves the user,
 * login_status and login_way in PrefsStore and finishes with the slideindex it was opened with.
 * The third-party tests first sign in with no account set, which cancels, then set one and sign in
 * again. PrefsStore is rebuilt before each test and both accounts are cleared after, so a
 * completed sign-in never makes a later cancel case succeed.
 */
package com.taltaro.gao.login;

import static com.taltaro.gao.login.Screens.app;
import static com.taltaro.gao.login.Screens.prefs;
import static com.taltaro.gao.login.Screens.start;
import static com.taltaro.gao.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.taltaro.gao.data_model.UserModel;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.server.StandInServer;
import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view.personal1.NGO_Login;
import com.taltaro.gao.viewhelper.mywidget.RegisterDialog;
import com.tencent.tauth.Tencent;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** NGO_Login against the stand-in server and the Weibo / QQ stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Rule
	public ServerRule server = new ServerRule();

	@Before
	public void freshPrefs() {
		PrefsStore.instance = null;
	}

	@After
	public void signOutStandIns() {
		Platform.setAccount(SinaWeibo.NAME, null);
		Tencent.clearAccount();
	}

	/** The login screen as Fragment_Menu opens it. */
	private static NGO_Login open(int slideIndex) {
		// The index passed in is handed back in the result intent on success.
		return start(NGO_Login.class, new Intent(app(), NGO_Login.class).putExtra("slideindex", slideIndex));
	}

	private int received(String path) {
		return server.store().received(path).size();
	}

	private StandInServer.Request thirdPartyLogin() {
		return server.store().received("ngoapp/thirdpartyLoginHandler.do").get(0);
	}

	/** A sign-in the stand-in cancels: the waiting dialog closes and nothing reaches the server. */
	private void cancelled(NGO_Login login, int button) {
		// With no account set the sign-in is cancelled, so the waiting dialog must close, no
		// request may go out, and the screen stays open.
		login.findViewById(button).performClick();
		ServerRule.settle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, received("ngoapp/thirdpartyLoginHandler.do"));
		assertFalse(login.isFinishing());
	}

	@Test
	public void passwordLoginSavesTheUserAndReturnsTheSlideIndex() {
		NGO_Login login = open(3);
		type(login, R.id.et_username, "lina");
		type(login, R.id.et_password, "lina123");
		login.findViewById(R.id.btn_login).performClick();
		ServerRule.until(login::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals(3, shadowOf(login).getResultIntent().getIntExtra("slideindex", 0));
		assertTrue(prefs().getBoolean("login_status", app()));
		assertEquals("-1", prefs().getString("login_way", app()));
		UserModel user = prefs().loadUser(app());
		assertEquals("10001", user.getuserid());
		assertEquals("李娜", user.getname());
		assertEquals("lina123", user.getpassowrd());
	}

	@Test
	public void emptyFieldOrWrongPasswordDoesNotLogIn() {
		NGO_Login login = open(1);
		// With both fields empty a RegisterDialog is shown at once and no login request is sent.
		login.findViewById(R.id.btn_login).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof RegisterDialog && dialog.isShowing());
		ServerRule.settle();
		assertEquals(0, received("ngoapp/userLogin.do"));

		type(login, R.id.et_username, "10001");
		type(login, R.id.et_password, "wrong");
		login.findViewById(R.id.btn_login).performClick();
		// rl_back becoming visible again marks the end of the failed attempt, after which the
		// toast and the logged-out state are checked.
		ServerRule.until(() -> login.findViewById(R.id.rl_back).getVisibility() == View.VISIBLE);
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertFalse(prefs().getBoolean("login_status", app()));
	}

	@Test
	public void forgotPasswordSendsTheTypedAccountAndOpensTheResetPage() {
		NGO_Login login = open(0);
		type(login, R.id.et_username, "10002");
		login.findViewById(R.id.btn_forget).performClick();
		// The page only opens after the server call, so the wait is on the started activity.
		ServerRule.until(() -> shadowOf(login).peekNextStartedActivity() != null);

		assertEquals("10002", server.store().received("ngoapp/findPassword.do").get(0).param("userAccount"));
		Intent browser = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// The reset page URL carries the typed account.
		assertTrue(browser.getDataString().contains("resetPassword.jsp?user=10002"));
	}

	@Test
	public void weiboLoginCancelledThenCompleted() {
		NGO_Login login = open(1);
		cancelled(login, R.id.ll_weibo);

		HashMap<String, Object> profile = new HashMap<String, Object>();
		profile.put("id", "wb-77");
		profile.put("name", "微博用户");
		profile.put("avatar_large", "http://img.example/77");
		profile.put("gender", "m");
		profile.put("description", "hi");
		// The profile keys follow what the Weibo login reads: the asserts show "m" sent as "男",
		// ".jpg" appended to avatar_large, and thirdParty "0".
		Platform.setAccount(SinaWeibo.NAME, profile);
		login.findViewById(R.id.ll_weibo).performClick();
		ServerRule.until(login::isFinishing);

		assertEquals("wb-77", thirdPartyLogin().param("thirdPartyId"));
		assertEquals("0", thirdPartyLogin().param("thirdParty"));
		assertEquals("男", thirdPartyLogin().param("userGender"));
		assertEquals("http://img.example/77.jpg", thirdPartyLogin().param("userImage"));
		assertEquals("0", prefs().getString("login_way", app()));
		assertEquals("微博用户", prefs().loadUser(app()).getname());
	}

	@Test
	public void qqLoginCancelledThenCompleted() throws Exception {
		NGO_Login login = open(1);
		cancelled(login, R.id.ll_qq);

		Tencent.setAccount("qq-open-5", "qq-token-5", 7200,
				new JSONObject().put("nickname", "企鹅").put("figureurl_qq_2", "http://q.example/5").put("gender", "女"));
		login.findViewById(R.id.ll_qq).performClick();
		ServerRule.until(login::isFinishing);

		assertEquals("qq-open-5", thirdPartyLogin().param("thirdPartyId"));
		assertEquals("1", thirdPartyLogin().param("thirdParty"));
		assertEquals("1", prefs().getString("login_way", app()));
		// openid and access_token are saved so LoginManager can replay the QQ session later, as
		// AutoLoginTest does.
		assertEquals("qq-open-5", prefs().getString("openid", app()));
		assertEquals("qq-token-5", prefs().getString("access_token", app()));
	}
}
