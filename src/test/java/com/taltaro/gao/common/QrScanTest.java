/*
 * Tests search by QR code. picture() writes a 240-pixel PNG that holds a code or, for null, a
 * checkerboard without one. scan() opens the scanner, taps the album button and returns the file
 * as the pick result. In the first test the scanner's result is fed back to NGO_Search by hand,
 * and started() then finds the event screen that search opens. A picture without a code must bring
 * a toast and leave the scanner open.
 */
package com.taltaro.gao.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.view.main.NGO_Search;
import com.taltaro.gao.view.yun2.NGO_Activity_Home;
import com.taltaro.gao.view.common.Common_QrCode_Scanner;
import com.taltaro.gao.view.main.R;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Search by QR code: a code read from a picture file opens its event. */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Rule
	public ServerRule server = new ServerRule();

	private File picture(String text) throws Exception {
		File file = folder.newFile("code.png");
		BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
		if (text != null) {
			// Encoding without hints at the image's size gives a matrix that matches the pixel
			// loop below one to one.
			BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
			for (int x = 0; x < 240; x++)
				for (int y = 0; y < 240; y++)
					image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
		} else {
			// Squares of 20 pixels alternate black and white, a picture with strong contrast that
			// still holds no code.
			for (int x = 0; x < 240; x++)
				for (int y = 0; y < 240; y++)
					image.setRGB(x, y, ((x / 20 + y / 20) % 2 == 0) ? 0x000000 : 0xFFFFFF);
		}
		ImageIO.write(image, "png", file);
		return file;
	}

	// the album pick with the file, on a scanner opened by the caller's intent
	private Common_QrCode_Scanner scan(Intent start, File file) {
		Common_QrCode_Scanner scanner = Robolectric.buildActivity(Common_QrCode_Scanner.class, start).setup().get();
		// The album button must start an ACTION_PICK for a result; that result returns the file's
		// URI as its data.
		scanner.findViewById(R.id.btn_album).performClick();
		Intent pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		return scanner;
	}

	private Common_QrCode_Scanner scan(File file) {
		return scan(new Intent(RuntimeEnvironment.getApplication(), Common_QrCode_Scanner.class), file);
	}

	/**
	 * Keeps the match between calls, because the loop consumes the started intents and a second
	 * call could not find it again.
	 */
	private Intent opened;

	// the screens started so far hold the scanner's own too: the first one of the class
	private Intent started(Activity from, Class<?> screen) {
		// Drains the shadow's queue of started activities until one targets the wanted class; the
		// loop stops early once a match is cached.
		for (Intent i; opened == null && (i = shadowOf(from).getNextStartedActivity()) != null;) {
			if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
				opened = i;
			}
		}
		return opened;
	}

	@Test
	public void codeInAPictureOpensItsEvent() throws Exception {
		NGO_Search search = Robolectric.buildActivity(NGO_Search.class).setup().get();
		ServerRule.settle();
		// ll_bottom starts the scanner for a result, and the intent is kept so the result can be
		// delivered to it.
		search.findViewById(R.id.ll_bottom).performClick();
		Intent toScanner = shadowOf(search).getNextStartedActivityForResult().intent;
		Common_QrCode_Scanner scanner = scan(toScanner, picture("302"));
		ServerRule.until(scanner::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
		// Robolectric does not route the finished scanner's result back, so it is handed to search
		// with the same request intent.
		shadowOf(search).receiveResult(toScanner, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());

		ServerRule.until(() -> started(search, NGO_Activity_Home.class) != null);
		// The second call returns the cached intent, since the queue was drained while waiting.
		Intent home = started(search, NGO_Activity_Home.class);
		// The code's text, 302, arrives as the eventid of the opened event screen.
		assertEquals("302", home.getStringExtra("eventid"));
	}

	@Test
	public void pictureWithoutACodeSaysSoAndStays() throws Exception {
		Common_QrCode_Scanner scanner = scan(picture(null));
		ServerRule.until(() -> ShadowToast.getLatestToast() != null);
		// The scanner must stay open, so the user can pick another picture.
		assertTrue(!scanner.isFinishing());
	}
}
