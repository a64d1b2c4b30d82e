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
import org.robolectric.shadows.ShadowToast;

/** The QR scanner's album path: a picture file is decoded for real. */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File picture(String text) throws Exception {
		File file = folder.newFile("code.png");
		BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
		if (text != null) {
			BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
			for (int x = 0; x < 240; x++)
				for (int y = 0; y < 240; y++)
					image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
		} else {
			for (int x = 0; x < 240; x++)
				for (int y = 0; y < 240; y++)
					image.setRGB(x, y, ((x / 20 + y / 20) % 2 == 0) ? 0x000000 : 0xFFFFFF);
		}
		ImageIO.write(image, "png", file);
		return file;
	}

	// the caller's intent, then the album pick with the file
	private Common_QrCode_Scanner scan(File file) {
		Intent start = new Intent().setClassName("com.taltaro.gao.view.main", Common_QrCode_Scanner.class.getName())
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Common_QrCode_Scanner scanner = Robolectric.buildActivity(Common_QrCode_Scanner.class, start).setup().get();
		scanner.findViewById(R.id.btn_album).performClick();
		Intent pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		return scanner;
	}

	@Test
	public void codeInAPictureIsReturnedToTheCaller() throws Exception {
		Common_QrCode_Scanner scanner = scan(picture("302"));
		ServerRule.until(scanner::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
		assertEquals("302", shadowOf(scanner).getResultIntent().getStringExtra("result"));
	}

	@Test
	public void pictureWithoutACodeSaysSoAndStays() throws Exception {
		Common_QrCode_Scanner scanner = scan(picture(null));
		ServerRule.until(() -> ShadowToast.getLatestToast() != null);
		assertTrue(!scanner.isFinishing());
	}
}
