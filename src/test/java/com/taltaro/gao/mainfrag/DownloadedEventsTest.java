/*
 * Tests menu entry 6, the downloaded-packages screen Fragment_Sync_Yun, against the server rule.
 * downloaded() puts a row in the download table with snyc id 0, and Main.open(6) builds the main
 * screen on that entry. When a user is logged in, opening sends one syncMyExhibit.do and merges
 * the answer into the table. Without a login, no sync is sent. rows() renders each list row as its
 * name, plus " +" while its download button shows.
 */
package com.taltaro.gao.mainfrag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.taltaro.gao.data_model.Main_Event_Model;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.view.main.Fragment_Sync_Yun;
import com.taltaro.gao.view.main.MainActivity1;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My downloaded packages (menu entry 6): the download table, cloud sync, multi-select delete. */
@RunWith(RobolectricTestRunner.class)
public class DownloadedEventsTest {

	@Rule
	public ServerRule server = new ServerRule();

	@Before
	public void fresh() {
		Main.fresh();
	}

	private void downloaded(String id, String name) {
		Main_Event_Model m = new Main_Event_Model();
		m.setexhibitId(id);
		m.setexhibitName(name);
		// Fixed begin and end times keep the row the same on every run. The snyc id 0 is replaced
		// during the sync, as the later check for 1201 shows.
		m.setbeginTime("1797728400000");
		m.setendTime("1797933600000");
		m.setSnycId("0");
		AppDatabase.insertDownload(Main.app(), m);
	}

	private static List<String> rows(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// Main.row scrolls to each position first, so rows beyond the screen are read too.
			View row = Main.row(list, i);
			// The " +" suffix appears only while v_download is visible, which marks an event that
			// is listed but not downloaded.
			names.add(Main.text(row, R.id.name)
					+ (row.findViewById(R.id.v_download).getVisibility() == View.VISIBLE ? " +" : ""));
		}
		return names;
	}

	@Test
	public void showsTheDownloadsAndAppliesTheServersChanges() {
		// 10002 follows 301 (id 1201) on the server, and now 302 too; 303 is no longer theirs
		JsonObject mine = new JsonObject();
		mine.addProperty("user", "10002");
		mine.addProperty("myEventId", "1202");
		mine.addProperty("exhibitId", "302");
		server.store().add("myExhibits", mine);
		downloaded("301", "广州设计周");
		downloaded("303", "设计师内部交流会");
		// Logging in must come before Main.open, because without a login the screen skips the
		// sync, as the second test shows.
		Main.loggedIn(server, "10002");

		MainActivity1 a = Main.open(6);
		assertTrue(Main.content(a) instanceof Fragment_Sync_Yun);
		// Opening sends exactly one sync request.
		assertEquals(1, server.store().received("ngoaccess/syncMyExhibit.do").size());
		ListView list = (ListView) a.findViewById(R.id.list);
		// 303 deleted, 301 kept as downloaded, 302 new and not downloaded ("+": download button)
		assertEquals(List.of("广州设计周", "深圳科技博览会 +"), rows(list));
		// The kept row for 301 now carries the server's id 1201 in place of 0.
		assertEquals("1201", AppDatabase.getDownloads(a).get(0).getSnycId());
		// rl_nodata stays hidden while the list has rows.
		assertEquals(View.GONE, a.findViewById(R.id.rl_nodata).getVisibility());

		// long press selects, the action bar deletes the selection here and on the server
		list.getOnItemLongClickListener().onItemLongClick(list, Main.row(list, 0), 0, 0);
		View bar = a.getActionBar().getCustomView();
		assertEquals("1", ((android.widget.TextView) bar.findViewById(R.id.tv_number)).getText().toString());
		bar.findViewById(R.id.btn_delete).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.btn_ok).performClick();
		// After confirming, the delete reaches the server for 301. It removes both its myExhibits
		// record and its download row, which leaves 302 listed for download.
		ServerRule.settle();
		assertEquals("301", server.store().received("ngoaccess/deleteMyExhibit.do").get(0).param("exhibitId"));
		assertEquals(null, server.store().find("myExhibits", "exhibitId", "301"));
		for (Main_Event_Model m : AppDatabase.getDownloads(a)) {
			assertTrue(!m.getexhibitId().equals("301"));
		}
		assertEquals(List.of("深圳科技博览会 +"), rows(list));
	}

	@Test
	public void downloadsShowWithoutLoginOrRecommendedCache() {
		// With no login, the single table row shows as downloaded and no syncMyExhibit.do is sent.
		downloaded("301", "广州设计周");
		MainActivity1 a = Main.open(6);
		assertEquals(List.of("广州设计周"), rows((ListView) a.findViewById(R.id.list)));
		assertTrue(server.store().received("ngoaccess/syncMyExhibit.do").isEmpty());
	}
}
