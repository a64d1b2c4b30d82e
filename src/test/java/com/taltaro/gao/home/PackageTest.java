/*
 * Robolectric tests cover an event's offline package against the server from ServerRule, with
 * fresh database tables for each test. download opens the not-downloaded screen, picks a role in
 * the dialog (a password for role 2), and returns the intent started once the download ends. The
 * downloaded screen is then checked for its tiles, pictures, star rating, desktop shortcut and
 * schedule link. Other tests switch roles there, and because the role switch and the update start
 * Download_service, the test builds and runs that service from the started intent. Further cases
 * cover a refused item, rating on the not-downloaded screen, and a refused update.
 */
package com.taltaro.gao.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.taltaro.gao.data_model.Main_Event_Model;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.server.StandInServer;
import com.taltaro.gao.service.Download_service;
import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view.yun2.NGO_Downloaded_Package;
import com.taltaro.gao.view.yun2.NGO_Package_Schedule;
import com.taltaro.gao.view.yun2.NGO_UnDownload_Package;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * An event's offline package: downloaded with a role from the not-downloaded screen (opened the way
 * the event lists open it), opened on the downloaded screen, and switched to another role there.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageTest {

	@Rule
	public ServerRule server = new ServerRule();

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void tables() {
		AppDatabase.createTables(app);
	}

	private static void chooseRole(int option, String password) {
		// The option is clicked in the newest dialog; with a password, the newest dialog after
		// that click is the password prompt.
		ShadowDialog.getLatestDialog().findViewById(option).performClick();
		if (password != null) {
			Dialog dialog = ShadowDialog.getLatestDialog();
			((EditText) dialog.findViewById(R.id.et_email)).setText(password);
			dialog.findViewById(R.id.btn_ok).performClick();
		}
		ServerRule.settle();
	}

	/**
	 * Downloads event 301 in the role of the dialog's option (R.id.tv_camera 观众, role 1, no password;
	 * R.id.tv_phone 嘉宾, role 2, invite password 8866); returns the intent that opens the package.
	 */
	private Intent download(int option, String password) {
		NGO_UnDownload_Package intro = intro();
		intro.findViewById(R.id.view_download).performClick();
		chooseRole(option, password);
		// The condition holds once the screen has started an activity, which happens at the end of
		// the download.
		ServerRule.until(() -> shadowOf(intro).peekNextStartedActivity() != null);
		Intent opened = shadowOf(intro).getNextStartedActivity();
		assertEquals("100%", ((TextView) intro.findViewById(R.id.tv_download)).getText().toString());
		return opened;
	}

	// event 301's not-downloaded screen, opened the way the event lists open it
	private NGO_UnDownload_Package intro() {
		Main_Event_Model row = new Main_Event_Model();
		row.setexhibitId("301");
		row.setexhibitName("广州设计周");
		// The static current event is set first, as the event lists do before they open this
		// screen.
		AppConstants.currentEvent = row;
		Intent intent = new Intent(app, NGO_UnDownload_Package.class).putExtra("eventid", "301")
				.putExtra("logo", "").putExtra("downloadposition", 0);
		NGO_UnDownload_Package intro = Robolectric.buildActivity(NGO_UnDownload_Package.class, intent).setup().get();
		ServerRule.settle();
		assertEquals("广州设计周", ((TextView) intro.findViewById(R.id.tv_name)).getText().toString());
		return intro;
	}

	/** The text of the latest ToastUtil.showSuccess toast (a custom view). */
	private static String successToast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null || toast.getView() == null ? null
				: ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
	}

	private static List<String> tiles(NGO_Downloaded_Package pack) {
		GridView grid = (GridView) pack.findViewById(R.id.grid);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View tile = grid.getAdapter().getView(i, null, grid);
			names.add(((TextView) tile.findViewById(R.id.name)).getText().toString());
		}
		return names;
	}

	@Test
	public void aPackageDownloadedWithARoleOpensOnTheDownloadedScreen() {
		server.login("10001");
		// the guests come without a version
		server.store().find("events", "exhibitId", "301").getAsJsonObject("subItems").getAsJsonObject("guest")
				.remove("versionId");
		Intent opened = download(R.id.tv_phone, "8866");
		assertTrue(AppDatabase.hasExhibit(app, "301", "guest", "2"));
		assertEquals(NGO_Downloaded_Package.class.getName(), opened.getComponent().getClassName());
		assertEquals("301", opened.getStringExtra("eventid"));
		// Every schedule request made during the download carries role 2.
		for (StandInServer.Request r : server.store().received("ngoapp/getEventSchedual.do")) {
			assertEquals("2", r.param("exhibitRoleId"));
		}
		assertEquals("2", AppDatabase.getRoleIdByEvent(app, "301"));
		// The download list's first entry is event 301.
		assertEquals("301", AppDatabase.getDownloads(app).get(0).getexhibitId());

		NGO_Downloaded_Package pack = Robolectric.buildActivity(NGO_Downloaded_Package.class, opened).setup().get();
		ServerRule.settle();
		assertEquals("广州设计周", ((TextView) pack.findViewById(R.id.tv_name_top)).getText().toString());
		List<String> names = tiles(pack);
		assertEquals("[日程, 嘉宾, 新闻, 地图, 门票, 联系, 餐饮, 住宿]", names.toString());
		// the event's pictures from the brief (one in the data file) open the picture grid
		pack.findViewById(R.id.rl_picture).performClick();
		List<String> pictures = shadowOf(pack).getNextStartedActivity().getStringArrayListExtra("pictures");
		// The URL is the server's base followed by the picture's file path.
		assertEquals(server.base() + "files/ev301_b.png", pictures.get(0));

		// five stars are sent as five
		pack.findViewById(R.id.ll_star).performClick();
		((CheckBox) pack.findViewById(R.id.check5)).setChecked(true);
		pack.findViewById(R.id.tv_tijiao).performClick();
		ServerRule.settle();
		assertEquals("5", server.store().received("ngoaccess/eventGrade.do").get(0).param("gradeNumber"));
		assertEquals("评星成功", successToast());
		// taking the fifth star back leaves four shown, and four are sent
		pack.findViewById(R.id.ll_star).performClick();
		// A click, not setChecked, takes the fifth star back, and the screen leaves four checked.
		pack.findViewById(R.id.check5).performClick();
		assertFalse(((CheckBox) pack.findViewById(R.id.check5)).isChecked());
		assertTrue(((CheckBox) pack.findViewById(R.id.check4)).isChecked());
		pack.findViewById(R.id.tv_tijiao).performClick();
		ServerRule.settle();
		assertEquals("4", server.store().received("ngoaccess/eventGrade.do").get(1).param("gradeNumber"));

		// 更多 → 发送到桌面: a launcher shortcut that opens this event's package
		shadowOf(pack).clickMenuItem(R.id.action_more);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();
		// The latest broadcast is the shortcut request; the key is the platform's shortcut-intent
		// extra, holding the intent the shortcut launches.
		Intent shortcut = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		Intent target = shortcut.getParcelableExtra("android.intent.extra.shortcut.INTENT");
		assertEquals(NGO_Downloaded_Package.class.getName(), target.getComponent().getClassName());
		assertEquals("301", target.getStringExtra("eventid"));

		GridView grid = (GridView) pack.findViewById(R.id.grid);
		// Position 0, the schedule tile, opens NGO_Package_Schedule for event 301.
		grid.performItemClick(null, 0, 0);
		Intent schedule = shadowOf(pack).getNextStartedActivity();
		assertEquals(NGO_Package_Schedule.class.getName(), schedule.getComponent().getClassName());
		assertEquals("301", schedule.getStringExtra("eventid"));
	}

	@Test
	public void anItemTheServerRefusesOffersTheDownloadAgain() throws InterruptedException {
		NGO_UnDownload_Package intro = intro();
		intro.findViewById(R.id.view_download).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_phone).performClick();
		Dialog password = ShadowDialog.getLatestDialog();
		((EditText) password.findViewById(R.id.et_email)).setText("8866");
		password.findViewById(R.id.btn_ok).performClick();
		// While the download runs, the download button is hidden.
		assertEquals(View.GONE, intro.findViewById(R.id.view_download).getVisibility());
		// the packet lists the schedule, which is gone when the app asks for it
		while (server.store().received("ngoapp/downloadEventPacketRequest.do").isEmpty()) {
			Thread.sleep(10);
		}
		server.store().find("events", "exhibitId", "301").getAsJsonObject("subItems").remove("schedual");
		ServerRule.settle();

		// After the refusal the button is back, the progress bar is gone, and no package screen
		// was started.
		assertEquals(View.VISIBLE, intro.findViewById(R.id.view_download).getVisibility());
		assertEquals(View.GONE, intro.findViewById(R.id.rpb_download).getVisibility());
		assertNull(shadowOf(intro).getNextStartedActivity());
	}

	@Test
	public void theIntroductionSendsItsStarRating() {
		server.login("10001");
		// Event 302 is opened without being downloaded, to rate it from the introduction.
		NGO_UnDownload_Package intro = Robolectric.buildActivity(NGO_UnDownload_Package.class,
				new Intent(app, NGO_UnDownload_Package.class).putExtra("eventid", "302")).setup().get();
		ServerRule.settle();
		intro.findViewById(R.id.ll_star).performClick();
		((CheckBox) intro.findViewById(R.id.check3)).setChecked(true);
		intro.findViewById(R.id.tv_tijiao).performClick();
		ServerRule.settle();

		StandInServer.Request grade = server.store().received("ngoaccess/eventGrade.do").get(0);
		assertEquals("302", grade.param("exhibitId"));
		assertEquals("3", grade.param("gradeNumber"));
		assertEquals("评星成功", successToast());
		// one star tapped on a fresh screen is sent as one
		NGO_UnDownload_Package again = Robolectric.buildActivity(NGO_UnDownload_Package.class,
				new Intent(app, NGO_UnDownload_Package.class).putExtra("eventid", "302")).setup().get();
		ServerRule.settle();
		again.findViewById(R.id.ll_star).performClick();
		// A single click on the first star, with no setChecked, is sent as 1.
		again.findViewById(R.id.check1).performClick();
		again.findViewById(R.id.tv_tijiao).performClick();
		ServerRule.settle();
		assertEquals("1", server.store().received("ngoaccess/eventGrade.do").get(1).param("gradeNumber"));
		// Rating fetches no schedule.
		assertTrue(server.store().received("ngoapp/getEventSchedual.do").isEmpty());
	}

	@Test
	public void switchingRoleDownloadsThatRolesData() {
		NGO_Downloaded_Package pack = Robolectric.buildActivity(NGO_Downloaded_Package.class, download(R.id.tv_phone, "8866"))
				.setup().get();
		ServerRule.settle();
		// The packet count before the switch lets the test check that exactly one request follows.
		int before = server.store().received("ngoapp/downloadEventPacketRequest.do").size();

		pack.findViewById(R.id.rl_head).performClick();
		// The label shows the current role, role 2, before the switch.
		assertEquals("嘉宾", ((TextView) pack.findViewById(R.id.tv_chenge_identity)).getText().toString());
		pack.findViewById(R.id.tv_chenge_identity).performClick();
		chooseRole(R.id.tv_camera, null);

		// The role switch starts Download_service; the test builds the service from that intent
		// and runs create and startCommand on it.
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(Download_service.class.getName(), start.getComponent().getClassName());
		ServiceController<Download_service> service = Robolectric.buildService(Download_service.class, start);
		service.create().startCommand(0, 1);
		// The condition holds once the service has called stopSelf, after which it is destroyed
		// and the success toast is awaited.
		ServerRule.until(() -> shadowOf(service.get()).isStoppedBySelf());
		service.destroy();
		ServerRule.until(() -> "切换身份包成功".equals(successToast()));

		List<StandInServer.Request> packets = server.store().received("ngoapp/downloadEventPacketRequest.do");
		assertEquals(before + 1, packets.size());
		// The new packet request asks for role 1, and the database then records role 1 with its
		// schedule.
		assertEquals("1", packets.get(before).param("exhibitRoleId"));
		assertEquals("1", AppDatabase.getRoleIdByEvent(app, "301"));
		assertTrue(AppDatabase.hasExhibit(app, "301", "schedual", "1"));
		assertEquals("[日程, 嘉宾, 新闻, 地图, 门票, 联系, 餐饮, 住宿]", tiles(pack).toString());

		// the event has two roles: the third option only says that it has none
		pack.findViewById(R.id.tv_chenge_identity).performClick();
		// The third option has no role behind it, so the screen only shows a toast.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_three).performClick();
		assertEquals("暂无该身份数据", successToast());
	}

	@Test
	public void theSecondRoleIsTakenWithItsOwnInviteNumber() {
		NGO_Downloaded_Package pack = Robolectric.buildActivity(NGO_Downloaded_Package.class,
				download(R.id.tv_camera, null)).setup().get();
		ServerRule.settle();
		pack.findViewById(R.id.rl_head).performClick();
		pack.findViewById(R.id.tv_chenge_identity).performClick();
		chooseRole(R.id.tv_phone, "8866");

		// The service is run from the started intent so that the role 2 packet request is made.
		Robolectric.buildService(Download_service.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		ServerRule.settle();
		List<StandInServer.Request> packets = server.store().received("ngoapp/downloadEventPacketRequest.do");
		assertEquals("2", packets.get(packets.size() - 1).param("exhibitRoleId"));
	}

	@Test
	public void aRefusedUpdateEndsAndClosesItsWaitingDialog() {
		NGO_Downloaded_Package pack = Robolectric.buildActivity(NGO_Downloaded_Package.class,
				download(R.id.tv_phone, "8866")).setup().get();
		ServerRule.settle();
		// Status 1 on the event makes the server refuse the update.
		server.store().find("events", "exhibitId", "301").addProperty("status", "1");

		shadowOf(pack).clickMenuItem(R.id.action_more);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_update).performClick();
		Dialog waiting = ShadowDialog.getLatestDialog();
		ServiceController<Download_service> service = Robolectric.buildService(Download_service.class,
				shadowOf(app).getNextStartedService());
		service.create().startCommand(0, 1);
		ServerRule.settle();
		// The service stops itself after the refusal, and the waiting dialog is then no longer
		// shown.
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		service.destroy();
		ServerRule.settle();
		assertFalse(waiting.isShowing());
	}
}
