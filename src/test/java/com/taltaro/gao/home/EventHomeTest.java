/*
 * Drives the event home activity against the server held by the ServerRule field, checking what
 * event 301's page shows and which requests its controls send. Each test builds the page through
 * open(), which passes the id in the eventid extra and settles before returning, so views are read
 * only after the page has loaded. Tables are created before every test because the page and its
 * tool panel read and write AppDatabase. Dialogs and toasts are found as the latest one shown, so
 * each test clicks and then reads in strict order.
 */
package com.taltaro.gao.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.server.StandInServer;
import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view.yun2.NGO_Activity_Home;
import com.taltaro.gao.view.yun2.NGO_Package_Schedule;
import com.taltaro.gao.view.yun2.NGO_TuCao;
import com.taltaro.gao.viewhelper.mywidget.FlowLayout;
import com.taltaro.gao.viewhelper.mywidget.ThreeOptionDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The event's home page, opened the way an event row opens it (extra eventid). */
@RunWith(RobolectricTestRunner.class)
public class EventHomeTest {

	@Rule
	public ServerRule server = new ServerRule();

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void tables() {
		// Runs before every test, so each one starts with AppDatabase's tables present. The
		// second-visit cache and hasExhibit in the tool panel test depend on them.
		AppDatabase.createTables(app);
	}

	private NGO_Activity_Home open(String eventId) {
		Intent intent = new Intent(app, NGO_Activity_Home.class).putExtra("eventid", eventId);
		// setup() takes the activity through create, start and resume, so the page has already
		// asked for its data when settle() runs next.
		NGO_Activity_Home home = Robolectric.buildActivity(NGO_Activity_Home.class, intent).setup().get();
		// Without this wait, the fields filled from the server response would not yet hold the
		// event's data when the test reads them.
		ServerRule.settle();
		return home;
	}

	private static String text(NGO_Activity_Home a, int id) {
		// The cast requires that id names a TextView or a subclass. Any other view fails the test
		// with ClassCastException.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheEventFromTheServerAndSendsARating() {
		// Logs in as 10001 so the rating is accepted; the last assertion looks up grades by this
		// user id.
		server.login("10001");
		NGO_Activity_Home home = open("301");

		assertEquals("广州设计周", text(home, R.id.tv_name));
		assertEquals("广州设计师协会", text(home, R.id.tv_host_name));
		assertEquals("主办方,共发布1个活动", text(home, R.id.tv_host_num));
		assertEquals("广州国际会展中心", text(home, R.id.tv_center));
		assertEquals("广州国际会展中心A区", text(home, R.id.tv_location));
		FlowLayout marks = (FlowLayout) home.findViewById(R.id.ll_mark);
		// Two children, with the expected tag at index 1 rather than index 0.
		assertEquals(2, marks.getChildCount());
		assertEquals("展览", ((TextView) marks.getChildAt(1)).getText().toString());

		// Clicking the star row shows the rating dialog, which getLatestDialog then returns
		// because it is the most recently shown.
		home.findViewById(R.id.ll_star).performClick();
		Dialog rating = ShadowDialog.getLatestDialog();
		((RatingBar) rating.findViewById(R.id.ratingbar)).setRating(4);
		rating.findViewById(R.id.btn_ok).performClick();
		// The rating is sent in the background, so the test waits for the success toast before it
		// reads the request.
		ServerRule.until(() -> "评星成功".equals(ShadowToast.getTextOfLatestToast()));

		// gradeNumber is the RatingBar's float value sent as text, so 4 arrives as "4.0";
		// exhibitId is the id from the eventid extra.
		StandInServer.Request sent = server.store().received("ngoaccess/eventGrade.do").get(0);
		assertEquals("301", sent.param("exhibitId"));
		assertEquals("brief", sent.param("eventSubItem"));
		assertEquals("4.0", sent.param("gradeNumber"));
		// One stored grade for user 10001 shows that the server accepted the rating, not only that
		// it was sent.
		assertEquals(1, server.store().all("grades", "user", "10001").size());
	}

	@Test
	public void aRatingWithoutLoginIsRefused() {
		// No login here, so the rating is expected to be refused.
		NGO_Activity_Home home = open("301");
		home.findViewById(R.id.ll_star).performClick();
		// OK is clicked without setting any stars. The refusal checked below is the login message.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		// Waits for any toast at all, then checks which one it is, so a wrong message fails the
		// equals below instead of timing out.
		ServerRule.until(() -> ShadowToast.getTextOfLatestToast() != null);

		assertEquals("评星失败，请先登录", ShadowToast.getTextOfLatestToast());
		// With null for both filter arguments, this checks that the store holds no grade after
		// this test.
		assertTrue(server.store().all("grades", null, null).isEmpty());
	}

	@Test
	public void aSecondVisitStillOffersTheRolesOfTheEvent() {
		// The first visit fills the cache. finish() ends that activity before the second one is
		// built.
		open("301").finish();
		// the page is cached now: the server answers "same version", without roles
		NGO_Activity_Home home = open("301");
		List<StandInServer.Request> homes = server.store().received("ngoapp/getEventHome.do");
		// Index 1 is the second home request, which sends versionId 3, the version the first visit
		// left cached.
		assertEquals("3", homes.get(1).param("versionId"));
		// Name and tags still show, so the page is rebuilt from the cache when the answer carries
		// no new data.
		assertEquals("广州设计周", text(home, R.id.tv_name));
		assertEquals(2, ((FlowLayout) home.findViewById(R.id.ll_mark)).getChildCount());

		// The tools icon opens the role chooser, which must still list both roles even though the
		// second answer had none.
		home.findViewById(R.id.iv_tools).performClick();
		Dialog roles = ShadowDialog.getLatestDialog();
		assertTrue(roles instanceof ThreeOptionDialog);
		// The dialog reuses the ids tv_camera and tv_phone for its first two options, and here
		// they carry the role names.
		assertEquals("观众", ((TextView) roles.findViewById(R.id.tv_camera)).getText().toString());
		assertEquals("嘉宾", ((TextView) roles.findViewById(R.id.tv_phone)).getText().toString());
	}

	@Test
	public void theToolPanelDownloadsThePackageWithTheRoleItsPasswordOpens() {
		NGO_Activity_Home home = open("301");
		home.findViewById(R.id.iv_tools).performClick();
		// Picks the second option (tv_phone), which opens a password dialog as the latest dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_phone).performClick();
		Dialog password = ShadowDialog.getLatestDialog();
		((EditText) password.findViewById(R.id.et_email)).setText("1111");
		// A wrong password is refused at once: the toast is checked without settling, and no
		// download request has been sent.
		password.findViewById(R.id.btn_ok).performClick();
		assertEquals("密码不正确", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store().received("ngoapp/downloadEventPacketRequest.do").isEmpty());

		// A new attempt has to reopen the tool dialog and choose the role again.
		home.findViewById(R.id.iv_tools).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_phone).performClick();
		password = ShadowDialog.getLatestDialog();
		((EditText) password.findViewById(R.id.et_email)).setText("8866");
		password.findViewById(R.id.btn_ok).performClick();
		// Settles so that the download started by the right password has reached the server.
		ServerRule.settle();
		// Role id 2 is the role behind the second option.
		assertEquals("2", server.store().received("ngoapp/downloadEventPacketRequest.do").get(0).param("exhibitRoleId"));

		LinearLayout tools = (LinearLayout) home.findViewById(R.id.ll_tool);
		assertEquals(View.VISIBLE, tools.getVisibility());
		View schedule = null;
		List<String> names = new ArrayList<String>();
		// Children without an R.id.name TextView are skipped, so only named tools are collected.
		// schedule keeps the child named as the schedule tool.
		for (int i = 0; i < tools.getChildCount(); i++) {
			TextView name = (TextView) tools.getChildAt(i).findViewById(R.id.name);
			if (name != null) {
				names.add(name.getText().toString());
				schedule = "日程".equals(name.getText().toString()) ? tools.getChildAt(i) : schedule;
			}
		}
		// Order matters, because List.equals compares element by element.
		assertEquals(Arrays.asList("日程", "嘉宾", "新闻", "门票", "联系", "餐饮", "住宿"), names);

		// The schedule is fetched for role 2 and stored under event 301 and role 2, and then the
		// schedule screen starts with the same eventid.
		schedule.performClick();
		ServerRule.settle();
		assertEquals("2", server.store().received("ngoapp/getEventSchedual.do").get(0).param("exhibitRoleId"));
		assertTrue(AppDatabase.hasExhibit(app, "301", "schedual", "2"));
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(NGO_Package_Schedule.class.getName(), next.getComponent().getClassName());
		assertEquals("301", next.getStringExtra("eventid"));
	}

	@Test
	public void theTopicsButtonOpensTheEventsCommentTopics() {
		NGO_Activity_Home home = open("301");
		// btn_follow is the topics button here, and it must be visible before the click.
		View topics = home.findViewById(R.id.btn_follow);
		assertEquals(View.VISIBLE, topics.getVisibility());
		topics.performClick();
		// getNextStartedActivity removes and returns the recorded start intent without launching
		// that screen.
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(NGO_TuCao.class.getName(), next.getComponent().getClassName());
		assertEquals("301", next.getStringExtra("eventid"));
	}
}
