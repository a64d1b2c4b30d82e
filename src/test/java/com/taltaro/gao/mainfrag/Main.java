package com.taltaro.gao.mainfrag;

import android.app.Application;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltaro.gao.data_model.UserModel;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.util.MediaFileUtils;
import com.taltaro.gao.util.ScreenUtil;
import com.taltaro.gao.view.main.MainActivity1;
import com.taltaro.gao.view.main.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the main-fragment tests share: a fresh app state, the main screen on a menu entry, list rows. */
final class Main {

	private Main() {
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The state the launcher leaves (tables, screen size) and the static flags at their start values. */
	static void fresh() {
		PrefsStore.instance = null;
		AppDatabase.createTables(app());
		ScreenUtil.initScreenSize(app());
		MediaFileUtils.isErrorFlag = false;
		AppConstants.useBigList = true;
		AppConstants.syncEnabled = true;
		AppConstants.downloadPosition = -1;
		AppConstants.refreshTab1 = AppConstants.refreshTab2 = AppConstants.refreshTab3 = false;
	}

	/** Logs in as a data-file user and saves it the way the login screen does. */
	static void loggedIn(ServerRule server, String account) {
		server.login(account);
		UserModel user = new UserModel();
		user.setuserid(account);
		PrefsStore.getInstance(app()).saveUser(app(), user);
		PrefsStore.getInstance(app()).putBoolean("login_status", true, app());
	}

	/** The main screen last opened. */
	static ActivityController<MainActivity1> controller;

	/** The main screen opened on a menu entry, as a restart with MediaFileUtils.selectedIndex does. */
	static MainActivity1 open(int menuEntry) {
		MediaFileUtils.selectedIndex = menuEntry;
		controller = Robolectric.buildActivity(MainActivity1.class).setup();
		ServerRule.settle();
		return controller.get();
	}

	@SuppressWarnings("unchecked")
	static <T extends Fragment> T content(MainActivity1 a) {
		return (T) a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** The row view of list item i (header rows counted in), laid out. */
	static View row(ListView list, int i) {
		list.setSelection(i);
		ServerRule.settle();
		return list.getChildAt(i - list.getFirstVisiblePosition());
	}

	/** A pull down from the top of a pull-to-refresh list. */
	static void pull(View list) {
		drag(list);
		ServerRule.settle();
	}

	/** The pull's finger alone: its request is still on the way. */
	static void drag(View list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, 20 + 42 * i, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, 440, 0));
	}

	/** The rows of a list less its header and footer rows. */
	static int items(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** A copy of data-file event "from" under another id, recommended and published. */
	static JsonObject event(ServerRule server, String from, String id, String name) {
		JsonObject e = server.store().find("events", "exhibitId", from).deepCopy();
		e.addProperty("exhibitId", id);
		e.addProperty("exhibitName", name);
		return server.store().add("events", e);
	}
}
