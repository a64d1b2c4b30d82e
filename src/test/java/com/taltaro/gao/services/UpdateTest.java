package com.taltaro.gao.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltaro.gao.net.AppPaths;
import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.util.ApkUpdater;
import com.taltaro.gao.util.AppUpdater;
import com.taltaro.gao.view.main.R;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app update check of the settings screen, and the APK download of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	@Rule
	public ServerRule server = new ServerRule();

	private Activity screen;
	private TextView versionView;

	@Before
	public void screen() {
		// the phone's storage is there
		Environment.getExternalStorageDirectory().mkdirs();
		screen = Robolectric.buildActivity(Activity.class).setup().get();
		// The view is never attached to a layout; AppUpdater only writes the version text and its
		// colour into it, and the tests read them back.
		versionView = new TextView(screen);
	}

	@Test
	public void aNewVersionIsOfferedAndItsApkDownloadedAndInstalled() throws Exception {
		byte[] apk = new byte[30000];
		// Each byte is i * 7 cut to a byte, so the pattern varies (i = 37 gives 259, stored as 3).
		// A truncated or shifted download therefore fails assertArrayEquals.
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) (i * 7);
		}
		server.store().putFile("gao-1.1.apk", apk);
		JsonObject v = server.store().find("appVersions", "deviceType", "android");
		v.addProperty("version", "1.1");
		v.addProperty("versionId", 2);
		v.addProperty("url", server.server().filePath() + "gao-1.1.apk");
		v.addProperty("content", "修复了下载问题");

		// NGO_Setting rl7: check and tell
		new AppUpdater(screen, versionView, true, true).checkUpdate();
		ServerRule.until(() -> ShadowDialog.getLatestDialog() != null);
		// The app sends its own version, "1.0", in the check request.
		assertEquals("1.0", server.store().received("ngoapp/getAppNewestVersion.do").get(0).param("version"));
		assertEquals("1.1", versionView.getText().toString());
		// The version text is coloured with the update_text resource once a newer version is
		// found.
		assertEquals(screen.getResources().getColor(R.color.update_text), versionView.getCurrentTextColor());
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("有新版本可用", ((TextView) offer.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("修复了下载问题", ((TextView) offer.findViewById(R.id.tv_message)).getText().toString());

		// Clicking OK both dismisses the offer and starts the download, which runs in the
		// background; hence the wait for a started activity.
		offer.findViewById(R.id.btn_ok).performClick();
		assertFalse(offer.isShowing());
		ServerRule.until(() -> shadowOf(screen).peekNextStartedActivity() != null);

		Intent install = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent's data URI path is the downloaded file itself, named ngo.apk.
		File file = new File(install.getData().getPath());
		assertEquals("ngo.apk", file.getName());
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void anApkCutOffHalfwayIsNotInstalled() throws Exception {
		// a server whose connection drops after the first of three chunks
		ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			try (Socket s = cut.accept()) {
				// Reading part of the request first lets the client finish sending before the
				// reply arrives.
				s.getInputStream().read(new byte[2000]);
				// The chunk header 3e8 is hexadecimal for 1000, matching the 1000 bytes written
				// next. Try-with-resources then closes the socket without a closing chunk, so the
				// body ends incomplete.
				s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n3e8\r\n".getBytes());
				s.getOutputStream().write(new byte[1000]);
			} catch (IOException e) {
				// A Runnable cannot throw checked exceptions, so the IOException is rethrown
				// unchecked on the worker thread.
				throw new UncheckedIOException(e);
			}
		}).start();
		JsonObject v = server.store().find("appVersions", "deviceType", "android");
		v.addProperty("version", "1.1");
		v.addProperty("versionId", 2);
		v.addProperty("url", "http://127.0.0.1:" + cut.getLocalPort() + "/gao-1.1.apk");

		new AppUpdater(screen, versionView, true, true).checkUpdate();
		ServerRule.until(() -> ShadowDialog.getLatestDialog() != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		ServerRule.until(() -> "下载更新文件失败".equals(ShadowToast.getTextOfLatestToast()));
		// A failed download must start no install intent.
		assertNull(shadowOf(screen).getNextStartedActivity());
		// Closing the listening socket frees its port once the test is done.
		cut.close();
	}

	@Test
	public void theLatestVersionIsToldWhenAsked() {
		// With the android record left unedited, the check finds nothing newer than 1.0.
		new AppUpdater(screen, versionView, true, true).checkUpdate();
		ServerRule.until(() -> ShadowToast.getLatestToast() != null);

		assertEquals("您当前的版本已经是最新", ShadowToast.getTextOfLatestToast());
		assertEquals("1.0", versionView.getText().toString());
		// When nothing newer is found, the only feedback is the toast; no dialog is shown.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void aFailedApkDownloadClosesTheProgressDialog() {
		// Fragment_MainActivity_Big: the download url of a package the server does not have
		new ApkUpdater(screen, server.server().filePath() + "gone.apk").startUpdate();
		Dialog progress = ShadowDialog.getLatestDialog();
		// startUpdate shows the progress dialog at once, before the download begins, so it can be
		// checked without waiting.
		assertTrue(progress instanceof ProgressDialog);
		assertTrue(progress.isShowing());

		ServerRule.until(() -> !progress.isShowing());
		// The failed download must leave no ngo.apk under AppPaths.appDir.
		assertFalse(new File(AppPaths.appDir + "/ngo.apk").exists());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
