/*
 * Shows a QrCardDialog for a name card and decodes the bitmap in its QR image view with the zxing
 * QRCodeReader, so the encoding is checked end to end instead of pixel by pixel. The content mixes
 * ASCII separators with Chinese text, so the read-back also checks that the characters survive
 * encoding.
 */
package com.taltaro.gao.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.QrCardDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {

	/** The QR code a dialog shows reads back, with zxing, as the text it was given. */
	@Test
	public void shownQrCodeReadsBack() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String content = "ticket:1024|event:88|用户:张三";
		QrCardDialog dialog = new QrCardDialog(activity, R.style.MyDialog, "张三", "经理", "", content);
		dialog.show();
		// Idling the main looper lets posted work finish, so the image view has its drawable
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();

		ImageView qr = (ImageView) dialog.findViewById(R.id.iv_qr);
		// The drawable must be a BitmapDrawable; otherwise the cast throws and the test fails.
		Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		// getPixels fills ARGB ints row by row with a stride equal to the width, the layout
		// RGBLuminanceSource expects.
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		// HybridBinarizer turns luminance into black and white modules before QRCodeReader decodes
		// them.
		BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
		assertEquals(content, new QRCodeReader().decode(binary).getText());
	}
}
