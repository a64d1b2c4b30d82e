/*
 * Drives the registration, settings, logout and feedback screens under Robolectric, with
 * ServerRule supplying a server whose store records every request it receives and holds users,
 * uploads and other data. Each test builds an activity, types into its fields with type, and
 * clicks views or menu items. It then checks both the screen (dialogs, toasts, checkboxes,
 * finishing) and what the store received. Tests that depend on login state first clear the static
 * PrefsStore.instance. The logout test also sets MediaFileUtils.selectedIndex, and both must be
 * set before MainActivity1 is set up.
 */
package com.taltaro.gao.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltaro.gao.data_model.UserModel;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.server.StandInServer;
import com.taltaro.gao.server.Store;
import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.util.MediaFileUtils;
import com.taltaro.gao.view.main.MainActivity1;
import com.taltaro.gao.view.main.NGO_FeedBack;
import com.taltaro.gao.view.main.NGO_Register;
import com.taltaro.gao.view.main.NGO_Setting;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view.personal1.NGO_Login;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** Register, settings (with log out) and feedback screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

	/**
	 * A new rule for each test; its store() is where the tests look up records and the requests
	 * received per endpoint path, such as ngoapp/userLogin.do.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * Sets the text of the EditText with the given id; the cast fails with ClassCastException if
	 * that id belongs to another view type.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void registerThenLoggedIn() {
		// Clears the static PrefsStore.instance so that getInstance further down does not return
		// an object left over from an earlier test.
		PrefsStore.instance = null;
		NGO_Register reg = Robolectric.buildActivity(NGO_Register.class).setup().get();
		type(reg, R.id.et_username, "zhaolei");
		type(reg, R.id.et_password, "zhao2026");
		type(reg, R.id.et_email, "zhaolei@example.com");
		reg.findViewById(R.id.btn_register).performClick();
		// The condition needs the latest dialog to contain btn_cancel, so an earlier dialog
		// without that button does not count as the registration result.
		ServerRule.until(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel) != null);
		// The account id comes from the store's new users record, found by userName, and the
		// dialog message must contain it.
		JsonObject user = server.store().find("users", "userName", "zhaolei");
		String account = Store.str(user, "user");
		Dialog done = ShadowDialog.getLatestDialog();
		assertTrue(((android.widget.TextView) done.findViewById(R.id.tv_message)).getText().toString()
				.contains(account));
		done.findViewById(R.id.btn_ok).performClick();
		// Confirming the dialog must lead to exactly one userLogin.do request, after which the
		// prefs hold login_status true and the same account as the user id.
		ServerRule.until(reg::isFinishing);
		assertEquals(1, server.store().received("ngoapp/userLogin.do").size());
		PrefsStore prefs = PrefsStore.getInstance(reg);
		assertTrue(prefs.getBoolean("login_status", reg));
		assertEquals(account, prefs.loadUser(reg).getuserid());
	}

	@Test
	public void registerRefusesBadPasswordAndTakenName() {
		NGO_Register reg = Robolectric.buildActivity(NGO_Register.class).setup().get();
		type(reg, R.id.et_username, "zhaolei");
		// The password here is four characters with a hyphen and is refused on the device: no
		// userRegister.do request reaches the store, and the dialog title shows the fixed
		// password-format text.
		type(reg, R.id.et_password, "ab-1");
		type(reg, R.id.et_email, "zhaolei@example.com");
		reg.findViewById(R.id.btn_register).performClick();
		ServerRule.settle();
		assertTrue(server.store().received("ngoapp/userRegister.do").isEmpty());
		assertEquals("密码格式错误", ((android.widget.TextView) ShadowDialog.getLatestDialog()
				.findViewById(R.id.tv_title)).getText().toString());

		// The second attempt reuses the same activity with a name the store's data already holds,
		// so the refusal comes back as a toast and the activity must stay open.
		type(reg, R.id.et_username, "lina");
		type(reg, R.id.et_password, "lina2026");
		type(reg, R.id.et_email, "other@example.com");
		reg.findViewById(R.id.btn_register).performClick();
		ServerRule.until(() -> "该用户名已被注册".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertFalse(reg.isFinishing());
	}

	@Test
	public void settingsSwitchesKept() {
		NGO_Setting s = Robolectric.buildActivity(NGO_Setting.class).setup().get();
		CheckBox voice = s.findViewById(R.id.cb_voice);
		// Voice starts checked when nothing is saved; the two clicks below turn voice and vibrate
		// off.
		assertTrue(voice.isChecked());
		voice.performClick();
		((CheckBox) s.findViewById(R.id.cb_vibrate)).performClick();
		ServerRule.settle();

		// A second instance reads the saved switches back: push stays on while voice and vibrate
		// stay off.
		NGO_Setting again = Robolectric.buildActivity(NGO_Setting.class).setup().get();
		assertTrue(((CheckBox) again.findViewById(R.id.cb_push)).isChecked());
		assertFalse(((CheckBox) again.findViewById(R.id.cb_voice)).isChecked());
		assertFalse(((CheckBox) again.findViewById(R.id.cb_vibrate)).isChecked());

		// push off turns the other two off and keeps their saved values
		((CheckBox) again.findViewById(R.id.cb_push)).performClick();
		// Turning push off must disable the voice box at once, before pending work runs.
		assertFalse(again.findViewById(R.id.cb_voice).isEnabled());
		ServerRule.settle();
		NGO_Setting third = Robolectric.buildActivity(NGO_Setting.class).setup().get();
		assertFalse(((CheckBox) third.findViewById(R.id.cb_push)).isChecked());
		// The default of true means a missing voice key would fail this check, so the false saved
		// earlier must still be there.
		assertFalse(third.getSharedPreferences("push", 0).getBoolean("voice", true));
	}

	@Test
	public void logoutFromSettingsThenTicketsAskForLogin() {
		// Resets the prefs singleton and picks drawer entry 1 before MainActivity1 is built; the
		// user is saved as logged in, so the drawer's first row shows the saved name.
		PrefsStore.instance = null;
		MediaFileUtils.selectedIndex = 1;
		server.login("10001");
		Application app = RuntimeEnvironment.getApplication();
		UserModel user = new UserModel();
		user.setuserid("10001");
		user.setname("李娜");
		PrefsStore.getInstance(app).saveUser(app, user);
		PrefsStore.getInstance(app).putBoolean("login_status", true, app);
		ActivityController<MainActivity1> main = Robolectric.buildActivity(MainActivity1.class).setup();
		ServerRule.settle();
		ListView menu = (ListView) main.get().findViewById(R.id.left_drawer);
		TextView menuName = (TextView) menu.getChildAt(0).findViewById(R.id.tv_name);
		assertEquals("李娜", menuName.getText().toString());

		main.get().findViewById(R.id.setting).performClick();
		// The settings click starts NGO_Setting by intent, and the test builds that screen from
		// the recorded intent.
		Intent open = shadowOf(main.get()).getNextStartedActivity();
		NGO_Setting s = Robolectric.buildActivity(NGO_Setting.class, open).setup().get();
		s.findViewById(R.id.rl10).performClick();
		ServerRule.until(() -> !server.store().received("ngoaccess/logout.do").isEmpty());
		StandInServer.Request logout = server.store().received("ngoaccess/logout.do").get(0);
		// The logout request must carry a JSESSIONID cookie while user() is null.
		assertTrue(logout.cookie("JSESSIONID") != null && logout.user() == null);

		// Cycling the lifecycle runs MainActivity1's restart and resume paths. The check reads the
		// TextView captured before logout, so the drawer must update that same view to the login
		// label.
		main.pause().stop().restart().start().resume();
		ServerRule.settle();
		assertEquals("登录", menuName.getText().toString());
		// With no login, drawer item 4 must start NGO_Login.
		shadowOf(menu).performItemClick(4);
		assertEquals(NGO_Login.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void feedbackWithGalleryPhotoReachesServer() throws Exception {
		// A 40 by 30 blue bitmap, compressed to PNG, is registered as the stream behind the
		// content URI, so the app reads real image bytes when it opens the picked photo.
		Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.BLUE);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri picked = Uri.parse("content://com.example.gallery/photos/7");
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
				.registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));

		NGO_FeedBack fb = Robolectric.buildActivity(NGO_FeedBack.class).setup().get();
		type(fb, R.id.et_content, "希望增加夜间模式");
		fb.findViewById(R.id.iv_photo).performClick();
		// The photo click shows a choice dialog; tv_phone must start an ACTION_GET_CONTENT pick
		// for a result, which is then answered with the registered URI.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_phone).performClick();
		Intent pick = shadowOf(fb).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(fb).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

		shadowOf(fb).clickMenuItem(R.id.action_submit);
		ServerRule.until(() -> !server.store().received("ngoapp/feedback.do").isEmpty());
		StandInServer.Request sent = server.store().received("ngoapp/feedback.do").get(0);
		// The sent request must hold the typed text as feedback and an attach name beginning with
		// feedback that matches an upload in the store; the name doubles as the failure message.
		assertEquals("希望增加夜间模式", sent.param("feedback", ""));
		String attach = sent.param("attach", "");
		assertTrue(attach, attach.startsWith("feedback"));
		assertTrue(server.store().hasUpload(attach));
		ServerRule.until(fb::isFinishing);
	}

	@Test
	public void feedbackRules() {
		NGO_FeedBack fb = Robolectric.buildActivity(NGO_FeedBack.class).setup().get();
		// Submitting with empty content must show the enter-content toast.
		shadowOf(fb).clickMenuItem(R.id.action_submit);
		assertEquals("请先输入发表内容", ShadowToast.getTextOfLatestToast());
		type(fb, R.id.et_content, "好用");
		// After two characters are typed the indicator must read 138.
		assertEquals("138", ((android.widget.TextView) fb.findViewById(R.id.tv_indicator)).getText().toString());

	}
}
