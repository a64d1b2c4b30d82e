/*
 * A run script rather than a check: it launches the app through Shell against the test server and
 * prints the texts of the main screen. It then draws the window into a PNG and prints the menu's
 * texts after opening it. The finally block clears the location even when launch or drawing
 * throws.
 */
package com.taltaro.gao.start;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.taltaro.gao.main.Shell;
import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.view.main.MainActivity1;
import com.taltaro.gao.view.main.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a user does: the stand-in server, NGO_Launch from the launcher, then the main
 * screen it opens. Prints the texts the main screen shows and saves target/start-screen.png.
 * Run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
	@Rule
	public ServerRule server = new ServerRule();

	@Test
	public void start() throws Exception {
		// Shell prepares the start and a fixed city and coordinates before launch, so the main
		// screen has a location to show.
		Shell.fresh();
		Shell.locatedIn("广州市", 23.13, 113.32);
		try {
			MainActivity1 main = Shell.launch().get();
			View decor = main.getWindow().getDecorView();
			System.out.println("== main screen (" + main.getClass().getSimpleName() + ") ==");
			for (String t : Shell.texts(decor))
				System.out.println(t);
			// The qualifiers give 360 by 640 dp at xhdpi, a factor of 2, so the bitmap is 720 by
			// 1280 pixels.
			Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(shot));
			File png = new File("target", "start-screen.png");
			png.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(png);
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("== screenshot: " + png.getAbsolutePath());
			main.showMenu();
			// Half a second of looper time lets the menu's posted work run before its texts are
			// read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			System.out.println("== menu (behind the main screen) ==");
			for (String t : Shell.texts(main.findViewById(R.id.menu_frame)))
				System.out.println(t);
		} finally {
			Shell.clearLocation();
		}
	}
}
