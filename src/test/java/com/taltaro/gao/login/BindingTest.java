/*
 * Drives the email and phone bind and unbind screens as user 10002 against ServerRule's server.
 * Binding takes two screens: the first sends the address, the server keeps a pending entry with a
 * code in its "bindings" table, and the confirm screen started from the first takes that code,
 * read back by code(). On success the confirm screen finishes, and giveBack hands its result to
 * the first screen, which passes the new value on as update_content. Unbinding starts from an
 * intent extra holding the current value and asks for a dialog confirmation before the server
 * empties the field.
 */
package com.taltaro.gao.login;

import static com.taltaro.gao.login.Screens.app;
import static com.taltaro.gao.login.Screens.clickDialog;
import static com.taltaro.gao.login.Screens.follow;
import static com.taltaro.gao.login.Screens.giveBack;
import static com.taltaro.gao.login.Screens.loggedIn;
import static com.taltaro.gao.login.Screens.prefs;
import static com.taltaro.gao.login.Screens.start;
import static com.taltaro.gao.login.Screens.text;
import static com.taltaro.gao.login.Screens.type;
import static com.taltaro.gao.login.Screens.userField;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.taltaro.gao.server.Store;
import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view.personal1.NGO_Bind_Email;
import com.taltaro.gao.view.personal1.NGO_Bind_Email_Confirm;
import com.taltaro.gao.view.personal1.NGO_Bind_Phone;
import com.taltaro.gao.view.personal1.NGO_Bind_Phone_Confirm;
import com.taltaro.gao.view.personal1.NGO_UnBind_Email;
import com.taltaro.gao.view.personal1.NGO_UnBind_Phone;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Bind and unbind an email and a phone, each in two steps, as account settings opens them. */
@RunWith(RobolectricTestRunner.class)
public class BindingTest {

	@Rule
	public ServerRule server = new ServerRule();

	/** The code the stand-in server sent for the account's pending binding. */
	private String code(String kind) {
		// Returns the code of the first binding of 10002 with the given kind; if there is none the
		// test fails here instead of typing a null.
		for (JsonObject b : server.store().all("bindings", "user", "10002")) {
			if (Store.str(b, "kind").equals(kind)) {
				return Store.str(b, "code");
			}
		}
		throw new AssertionError("no code sent");
	}

	@Test
	public void bindThenUnbindAnEmail() {
		loggedIn(server, "10002");
		NGO_Bind_Email bind = start(NGO_Bind_Email.class);
		type(bind, R.id.et_email, "wang.new@example.com");
		bind.findViewById(R.id.btn_bind).performClick();
		// The click below needs the OK button, so the wait is for the latest dialog to have one,
		// not just for any dialog.
		ServerRule.until(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
		clickDialog(R.id.btn_ok);

		NGO_Bind_Email_Confirm confirm = follow(bind, NGO_Bind_Email_Confirm.class);
		type(confirm, R.id.et_email, code("email"));
		confirm.findViewById(R.id.btn_bind).performClick();
		// The confirm screen finishes once the server has accepted the code.
		ServerRule.until(confirm::isFinishing);
		assertEquals("wang.new@example.com", userField(server, "10002", "email"));
		// The first screen must answer the handed-back result by setting its own RESULT_OK and
		// update_content, as the next two asserts check.
		giveBack(bind, confirm);
		assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
		assertEquals("wang.new@example.com", shadowOf(bind).getResultIntent().getStringExtra("update_content"));

		NGO_UnBind_Email unbind = start(NGO_UnBind_Email.class,
				new Intent(app(), NGO_UnBind_Email.class).putExtra("email", "wang.new@example.com"));
		assertEquals("wang.new@example.com", text(unbind, R.id.et_email));
		unbind.findViewById(R.id.btn_bind).performClick();
		clickDialog(R.id.btn_ok);
		ServerRule.until(unbind::isFinishing);
		// Unbinding leaves an empty string, not a missing value, both on the server and in the
		// user saved in PrefsStore.
		assertEquals("", userField(server, "10002", "email"));
		assertEquals("", prefs().loadUser(app()).getemail());
	}

	@Test
	public void bindAPhoneWithAResentCodeThenUnbind() {
		loggedIn(server, "10002");
		NGO_Bind_Phone bind = start(NGO_Bind_Phone.class);
		type(bind, R.id.et_phone, "13912345678");
		bind.findViewById(R.id.btn_bind).performClick();
		// Unlike the email flow, the phone flow opens the confirm screen with no dialog, so the
		// wait is on a started activity.
		ServerRule.until(() -> shadowOf(bind).peekNextStartedActivity() != null);
		NGO_Bind_Phone_Confirm confirm = follow(bind, NGO_Bind_Phone_Confirm.class);
		type(confirm, R.id.et_phone, code("phone"));

		// the time runs out: the resend asks for a new code, and only that
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
		assertEquals("重发验证码", text(confirm, R.id.tv_time));
		confirm.findViewById(R.id.tv_time).performClick();
		ServerRule.settle();
		// A resend calls step 1 again (2 calls in all) and never step 2.
		assertEquals(2, server.store().received("ngoaccess/bindPhoneNumberStep1.do").size());
		assertEquals(0, server.store().received("ngoaccess/bindPhoneNumberStep2.do").size());

		// the new code is the one that binds
		type(confirm, R.id.et_phone, code("phone"));
		confirm.findViewById(R.id.btn_bind).performClick();
		ServerRule.until(confirm::isFinishing);
		assertEquals("13912345678", userField(server, "10002", "phoneNumber"));
		giveBack(bind, confirm);
		assertEquals("13912345678", shadowOf(bind).getResultIntent().getStringExtra("update_content"));
		// A phone binding is also written into the saved user, not just onto the server.
		assertEquals("13912345678", prefs().loadUser(app()).getphoneNumber());

		NGO_UnBind_Phone unbind = start(NGO_UnBind_Phone.class,
				new Intent(app(), NGO_UnBind_Phone.class).putExtra("phone", "13912345678"));
		unbind.findViewById(R.id.btn_bind).performClick();
		clickDialog(R.id.btn_ok);
		ServerRule.until(unbind::isFinishing);
		assertEquals("", userField(server, "10002", "phoneNumber"));
	}
}
