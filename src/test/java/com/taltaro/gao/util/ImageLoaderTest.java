/*
 * Binds one event row through Subject_Event_Adapter and watches ImageLoader replace the default
 * picture with the image served by the test server. It compares the image against the same file on
 * disk and checks the cached copy. A URL the server lacks must leave the default picture in place.
 * Both tests wait for ImageLoader's queue to drain, because it loads in the background.
 */
package com.taltaro.gao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taltaro.gao.data_model.Subject_Event_Mode;
import com.taltaro.gao.net.AppPaths;
import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view_model.Subject_Event_Adapter;

import java.io.File;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An event row's picture through ImageLoader, from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

	@Rule
	public ServerRule server = new ServerRule();

	private final Application app = RuntimeEnvironment.getApplication();

	/** The image view of an event row, bound the way a subject's event list binds it. */
	private ImageView eventRow(String image) {
		// Every field the row binds is filled, so getView does not fail on missing text. The start
		// is one day ahead and the end two days ahead.
		Subject_Event_Mode event = new Subject_Event_Mode();
		event.setExhibitName("春季展会");
		event.setExhibitLocation("会展中心");
		event.setExhibitScore("4");
		event.setExhibitDistance("");
		event.setExhibitStartDate("" + (System.currentTimeMillis() + 86400000L));
		event.setExhibitEndDate("" + (System.currentTimeMillis() + 2 * 86400000L));
		event.setExhibitImage(image);
		ArrayList<Subject_Event_Mode> list = new ArrayList<Subject_Event_Mode>();
		list.add(event);
		// A FrameLayout parent gives the inflated row layout params. The image view is taken from
		// the row.
		return (ImageView) new Subject_Event_Adapter(app, list)
				.getView(0, null, new FrameLayout(app)).findViewById(R.id.iv_view);
	}

	@Test
	public void eventImageArrivesFromServerAfterDefault() throws Exception {
		// Deleting the cached copy makes the picture come from the server rather than from a file
		// left by an earlier run.
		new File(AppPaths.headDir, "ev301_s.png").delete();
		ImageView image = eventRow(server.base() + "files/ev301_s.png");
		// The default drawable is shown at once, before any download.
		assertEquals(R.drawable.pic_logo_event, shadowOf(image.getDrawable()).getCreatedFromResId());

		// Both conditions must hold: the drawable has been swapped for a bitmap and no request is
		// pending.
		ServerRule.until(() -> image.getDrawable() instanceof BitmapDrawable
				&& ImageLoader.getInstance(app).queue.isEmpty());
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		// The expected image is read from the same file the server serves, by a path relative to
		// the project folder.
		Bitmap served = BitmapFactory.decodeFile("stubs/server/files/ev301_s.png");
		assertEquals(served.getWidth(), shown.getWidth());
		assertEquals(served.getHeight(), shown.getHeight());
		// Matching size and one sample pixel at (24, 24) shows it is the served image, not just
		// any bitmap.
		assertEquals(served.getPixel(24, 24), shown.getPixel(24, 24));
		assertNotEquals(R.drawable.pic_logo_event, shadowOf(image.getDrawable()).getCreatedFromResId());
		// kept on the SD card cache under the URL's last segment
		assertTrue(new File(AppPaths.headDir, "ev301_s.png").length() > 0);
	}

	@Test
	public void failingUrlKeepsDefaultImage() {
		ImageView image = eventRow(server.base() + "files/no_such_event.png");
		// The drained queue shows the request was tried, and settle lets its failure finish before
		// the check.
		ServerRule.until(() -> ImageLoader.getInstance(app).queue.isEmpty());
		ServerRule.settle();
		assertEquals(R.drawable.pic_logo_event, shadowOf(image.getDrawable()).getCreatedFromResId());
	}
}
