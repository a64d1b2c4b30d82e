package com.taltaro.gao.mainfrag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.taltaro.gao.data_model.Main_Event_Model;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.util.MediaFileUtils;
import com.taltaro.gao.view.main.Fragment_MainActivity_Big;
import com.taltaro.gao.view.main.Fragment_MainActivity_Small;
import com.taltaro.gao.view.main.MainActivity1;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view.yun2.NGO_Activity_Home;
import com.taltaro.gao.view.yun2.NGO_Downloaded_Package;
import com.taltaro.gao.viewhelper.listview.PullToRefreshListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The recommended events (menu entry 5): the server's list in pages of 20, package download, list mode. */
@RunWith(RobolectricTestRunner.class)
public class RecommendedEventsTest {

	@Rule
	public ServerRule server = new ServerRule();

	@Before
	public void fresh() {
		// AppConstants and MediaFileUtils flags are static, so they keep their values between
		// tests in one JVM unless they are reset here.
		Main.fresh();
	}

	/**
	 * Rows of this inner list count a header row at position 0, so the first event is row 1 and
	 * item n is row n.
	 */
	private static ListView list(MainActivity1 a) {
		return ((PullToRefreshListView) a.findViewById(R.id.list)).getRefreshableView();
	}

	@Test
	public void showsTheServersEventsAndPagesOn() {
		// Twenty-one copies of event 302, with ids "910" (i=0) to "930" (i=20) named 博览会0 to
		// 博览会20; with the data file's two recommended events that makes 23.
		for (int i = 0; i < 21; i++) {
			Main.event(server, "302", "9" + (10 + i), "博览会" + i);
		}
		MainActivity1 a = Main.open(5);
		assertTrue(Main.content(a) instanceof Fragment_MainActivity_Big);
		ListView list = list(a);
		// 2 + 21 recommended events (303 is not recommended): a first page of 20
		assertEquals(20, Main.items(list));
		assertEquals("广州设计周", Main.text(Main.row(list, 1), R.id.name));
		// The database keeps all 23 events, even though only the first page of 20 is on screen.
		assertEquals(23, AppDatabase.getMainEvents(a).size());

		// reaching the last row shows the next page
		Main.row(list, 20);
		// Showing row 20 asks for page two; the remaining 3 events bring the count to 20 + 3 = 23.
		ServerRule.until(() -> Main.items(list) == 23);
		assertEquals("博览会20", Main.text(Main.row(list, 23), R.id.name));

		// a tap opens the event home with the list it swipes through
		list.performItemClick(Main.row(list, 2), 2, 2);
		// Position 2 is the second event (302); downloadposition is that position less the one
		// header row: 2 - 1 = 1.
		Intent home = shadowOf(a).getNextStartedActivity();
		assertEquals(NGO_Activity_Home.class.getName(), home.getComponent().getClassName());
		assertEquals("302", home.getStringExtra("eventid"));
		assertEquals(1, home.getIntExtra("downloadposition", -1));
		// The intent carries the whole stored list of 23, not just the visible page.
		assertEquals(23, ((ArrayList<?>) home.getSerializableExtra("dateList")).size());
	}

	@Test
	public void anEmptyListStaysUpOnPullAndLastRow() {
		// The copy starts out not recommended; with 301 and 302 removed, the first load has no
		// recommended event left to show.
		JsonObject later = Main.event(server, "302", "910", "新活动");
		later.addProperty("recommend", false);
		server.store().list("events").remove(server.store().find("events", "exhibitId", "301"));
		server.store().list("events").remove(server.store().find("events", "exhibitId", "302"));
		MainActivity1 a = Main.open(5);
		assertEquals(0, Main.items(list(a)));
		// a pull asks again without dividing by the page count, and shows what is new
		later.addProperty("recommend", true);
		server.store().data().addProperty("recommendVersion", "2");
		Fragment_MainActivity_Big big = Main.content(a);
		Main.pull(a.findViewById(R.id.list));
		ServerRule.until(() -> Main.items(list(a)) == 1);
		assertEquals("新活动", Main.text(Main.row(list(a), 1), R.id.name));
		// The pull on an empty list leaves the fragment attached rather than replacing it.
		assertFalse(big.isDetached());
	}

	@Test
	public void downloadingAPackageStoresItsSubItemsAndMarksTheRow() {
		MainActivity1 a = Main.open(5);
		View row = Main.row(list(a), 1);
		assertEquals(View.VISIBLE, row.findViewById(R.id.v_download).getVisibility());
		row.findViewById(R.id.v_download).performClick();
		// The download record comes first; settle then lets the rest of the sub-item requests
		// finish before they are checked.
		ServerRule.until(() -> AppDatabase.getDownloads(a).size() == 1);
		ServerRule.settle();

		// every sub-item of event 301 was asked for and stored
		for (String item : new String[] { "schedual", "guest", "notice", "ticket", "phoneBook", "map", "dining",
				"hotel", "brief" }) {
			assertTrue(item, AppDatabase.hasExhibit(a, "301", item, "0"));
		}
		assertEquals(1, server.store().received("ngoapp/getEventSchedual.do").size());
		assertEquals(2, AppDatabase.getRoles(a, "301").size());
		row = Main.row(list(a), 1);
		// Once downloaded, the row hides its download button and shows the type marker.
		assertEquals(View.GONE, row.findViewById(R.id.v_download).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.type).getVisibility());

		// the downloaded row opens the downloaded package
		list(a).performItemClick(row, 1, 1);
		Intent pkg = shadowOf(a).getNextStartedActivity();
		assertEquals(NGO_Downloaded_Package.class.getName(), pkg.getComponent().getClassName());
		assertEquals(2, pkg.getIntExtra("index", 0));
		assertEquals("301", ((Main_Event_Model) ((ArrayList<?>) pkg.getSerializableExtra("dateList")).get(0))
				.getexhibitId());

		// a package under review is refused: its row offers the download again and is not recorded
		server.store().find("events", "exhibitId", "302").addProperty("status", "1");
		Main.row(list(a), 2).findViewById(R.id.v_download).performClick();
		ServerRule.settle();
		assertEquals(View.VISIBLE, Main.row(list(a), 2).findViewById(R.id.v_download).getVisibility());
		assertEquals(1, AppDatabase.getDownloads(a).size());
	}

	// a new event on the server, asked for by a pull that a download tap overtakes
	private void pullOvertakenByADownload(MainActivity1 a) {
		Main.event(server, "302", "910", "新活动");
		server.store().data().addProperty("recommendVersion", "2");
		View download = Main.row(list(a), 1).findViewById(R.id.v_download);
		// the server holds the pull's reply back until the download is tapped
		synchronized (server.store()) {
			Main.drag(a.findViewById(R.id.list));
			// One simulated second of main-looper time lets the drag's queued work run before the
			// tap.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			download.performClick();
		}
		ServerRule.until(() -> AppDatabase.getDownloads(a).size() == 1);
		ServerRule.settle();

		// The two data-file events plus the new one give 3 items, with the new event last, at row
		// 3.
		assertEquals(3, Main.items(list(a)));
		assertEquals("新活动", Main.text(Main.row(list(a), 3), R.id.name));
	}

	@Test
	public void theBigListShowsAPullThatADownloadTapOvertakes() {
		MainActivity1 a = Main.open(5);
		assertTrue(Main.content(a) instanceof Fragment_MainActivity_Big);
		pullOvertakenByADownload(a);
	}

	@Test
	public void theSmallListShowsAPullThatADownloadTapOvertakes() {
		// Main.fresh sets this flag to true, so it has to be cleared before opening to get the
		// small fragment.
		AppConstants.useBigList = false;
		MainActivity1 a = Main.open(5);
		assertTrue(Main.content(a) instanceof Fragment_MainActivity_Small);
		pullOvertakenByADownload(a);
	}

	@Test
	public void mobileDataOffersTheSmallListWithoutAnUpdate() {
		// With no Wi-Fi network info and MediaFileUtils.isErrorFlag set, opening shows a dialog
		// instead of loading straight away.
		shadowOf((ConnectivityManager) Main.app().getSystemService(ConnectivityManager.class))
				.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		MediaFileUtils.isErrorFlag = true;
		MainActivity1 a = Main.open(5);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_ok).performClick();
		ServerRule.settle();
		assertTrue(Main.content(a) instanceof Fragment_MainActivity_Small);
		assertFalse(AppConstants.useBigList);
		assertEquals("no update download", List.of(dialog), ShadowDialog.getShownDialogs());
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals("广州设计周", Main.text(Main.row(list(a), 1), R.id.name));

		// the menu keeps the small list from now on
		assertTrue(Main.content(Main.open(5)) instanceof Fragment_MainActivity_Small);
	}
}
