/*
 * Helpers shared by the login-area tests, all run on Robolectric's application. loggedIn logs an
 * account in on ServerRule's server and saves it in a rebuilt PrefsStore. start builds and runs an
 * activity through its lifecycle; follow and startedClass take the next started intent from an
 * activity; and giveBack passes a finished screen's result code and intent to its caller. type,
 * text and clickDialog work on views by id and on the latest dialog.
 */
package com.taltaro.gao.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltaro.gao.data_model.UserModel;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.server.Store;
import com.taltaro.gao.support.ServerRule;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the login-area tests share: a logged-in user, starting and following screens, typing, dialogs. */
final class Screens {

	private Screens() {
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static PrefsStore prefs() {
		return PrefsStore.getInstance(app());
	}

	/** Logs in as a data-file user and saves it the way NGO_Login does (PrefsStore built afresh). */
	static void loggedIn(ServerRule server, String account) {
		// The singleton is dropped first so the saved user goes into a store built for this test's
		// application.
		PrefsStore.instance = null;
		server.login(account);
		JsonObject u = server.store().find("users", "user", account);
		UserModel user = new UserModel();
		user.setuserid(account);
		user.setemail(Store.str(u, "email"));
		user.setphoneNumber(Store.str(u, "phoneNumber"));
		// Only id, email and phone are saved; the other fields keep whatever a new UserModel
		// holds.
		prefs().saveUser(app(), user);
		prefs().putBoolean("login_status", true, app());
	}

	static <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent(app(), screen));
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The screen the activity started last, asserted to be the given one, itself started. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		// getNextStartedActivity consumes the intent; if nothing was started it returns null and
		// the next line throws.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// The activity is started with the same intent, so its extras reach the new screen.
		return start(screen, next);
	}

	/** Hands a finished screen's result back to the one that started it. */
	static void giveBack(Activity caller, Activity finished) {
		assertTrue(finished.isFinishing());
		// The caller receives the finished screen's own intent as the request, with its result
		// code and data.
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void clickDialog(int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		// The latest dialog must still be showing; if no dialog was ever shown, d is null and this
		// throws.
		assertTrue(d.isShowing());
		d.findViewById(id).performClick();
	}

	static String startedClass(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	static String userField(ServerRule server, String account, String field) {
		return Store.str(server.store().find("users", "user", account), field);
	}
}
