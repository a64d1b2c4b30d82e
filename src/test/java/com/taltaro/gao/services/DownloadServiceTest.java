package com.taltaro.gao.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.server.StandInServer;
import com.taltaro.gao.service.Download_service;
import com.taltaro.gao.support.ServerRule;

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
import org.robolectric.shadows.ShadowToast;

/** The event package download service, started the way the downloaded package screen starts it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

	/**
	 * The rule's store does two jobs: it records the app's requests (received) and holds the data
	 * the server answers from (find). Tests can therefore assert on one and edit the other.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void tables() {
		// The service saves its results through AppDatabase and the tests read them back there, so
		// the tables must exist before any service runs.
		AppDatabase.createTables(app);
	}

	// NGO_Downloaded_Package: switch to a role whose data is not on the phone yet
	private Intent intent(String eventId, String roleId) {
		// Extras are looked up by exact string, so these keys must stay as spelled, misspellings
		// included.
		ArrayList<String> evenIDList = new ArrayList<String>();
		evenIDList.add(eventId);
		Intent intent = new Intent(app, Download_service.class);
		intent.putStringArrayListExtra("evenIDList", evenIDList);
		intent.putExtra("exhibitRoleId", roleId);
		intent.putExtra("dateTpye", 3);
		return intent;
	}

	private Download_service start(String eventId, String roleId) {
		// create() and startCommand(0, 1) only run onCreate and onStartCommand, with flags 0 and
		// startId 1. The download finishes later, which is why the tests poll with
		// ServerRule.until.
		return Robolectric.buildService(Download_service.class, intent(eventId, roleId)).create().startCommand(0, 1).get();
	}

	@Test
	public void roleSwitchDownloadsThePackageForTheChosenRole() {
		// A use record for event 301 under role 1 makes starting with role "2" a switch to a role
		// whose data is not yet stored.
		AppDatabase.insertUseRecord(app, "301", "1");

		Download_service service = start("301", "2");
		// The service calling stopSelf is the only end signal the test waits for.
		ServerRule.until(() -> shadowOf(service).isStoppedBySelf());

		StandInServer.Request packet = server.store().received("ngoapp/downloadEventPacketRequest.do").get(0);
		assertEquals("301", packet.param("exhibitId"));
		assertEquals("2", packet.param("exhibitRoleId"));
		assertEquals("2", server.store().received("ngoapp/getEventSchedual.do").get(0).param("exhibitRoleId"));

		List<String> saved = AppDatabase.getSubItems(app, "2", "301");
		assertTrue(saved.toString(), saved.containsAll(Arrays.asList(
				"schedual", "guest", "notice", "ticket", "phoneBook", "map", "dining", "hotel", "brief")));
		// The stored schedule is the server's raw JSON answer, so it still carries the result
		// field.
		assertTrue(AppDatabase.getExhibit(app, "301", "schedual", "2").getvalue().contains("\"result\":\"OK\""));
		// the event now opens in the new role
		assertEquals("2", AppDatabase.getRoleIdByEvent(app, "301"));
	}

	@Test
	public void aRefusedPackageIsToldAndNothingIsSaved() {
		// The refusal arrives asynchronously as a toast, so the test waits for a toast rather than
		// for the service to stop.
		start("999", "1");
		ServerRule.until(() -> ShadowToast.getLatestToast() != null);

		assertEquals("抱歉，活动包已删除，不可下载", ShadowToast.getTextOfLatestToast());
		assertTrue(AppDatabase.getSubItems(app, "1", "999").isEmpty());
	}

	@Test
	public void aSubItemTheServerRefusesEndsTheDownload() throws InterruptedException {
		AppDatabase.insertUseRecord(app, "301", "1");
		Download_service service = start("301", "2");
		// the packet lists the schedule, which is gone when the app asks for it
		while (server.store().received("ngoapp/downloadEventPacketRequest.do").isEmpty()) {
			Thread.sleep(10);
		}
		server.store().find("events", "exhibitId", "301").getAsJsonObject("subItems").remove("schedual");
		ServerRule.until(() -> shadowOf(service).isStoppedBySelf());

		assertFalse(AppDatabase.hasExhibit(app, "301", "schedual", "2"));
	}

	@Test
	public void aKilledDownloadIsNotStartedAgainWithoutItsIntent() {
		Intent intent = intent("999", "1");
		// Only create() runs here, so onStartCommand can be called directly and its return value
		// read. START_NOT_STICKY means the system does not restart a killed service with a null
		// intent.
		Download_service service = Robolectric.buildService(Download_service.class, intent).create().get();
		assertEquals(Service.START_NOT_STICKY, service.onStartCommand(intent, 0, 1));
	}
}
