/*
 * Drives NGO_Personal_Information as user 10001: a field edited in Common_Update_Information
 * reaches the server and comes back onto the screen, and rows open the experience, blacklist and
 * account screens. NGO_Account_Setting chooses bind or unbind screens from the values saved in
 * PrefsStore. The second test starts MainActivity1 and BaseService while logged out, logs in, then
 * picks two avatars in a row. Each pick must upload the picture, save the new icon URL and, once
 * the main screen resumes, show that URL in its drawer.
 */
package com.taltaro.gao.login;

import static com.taltaro.gao.login.Screens.app;
import static com.taltaro.gao.login.Screens.follow;
import static com.taltaro.gao.login.Screens.giveBack;
import static com.taltaro.gao.login.Screens.loggedIn;
import static com.taltaro.gao.login.Screens.prefs;
import static com.taltaro.gao.login.Screens.start;
import static com.taltaro.gao.login.Screens.startedClass;
import static com.taltaro.gao.login.Screens.text;
import static com.taltaro.gao.login.Screens.type;
import static com.taltaro.gao.login.Screens.userField;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ListView;

import com.taltaro.gao.data_model.UserModel;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.service.BaseService;
import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.view.common.Common_Update_Information;
import com.taltaro.gao.view.main.MainActivity1;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view.personal1.NGO_Account_Setting;
import com.taltaro.gao.view.personal1.NGO_Activity_Experience;
import com.taltaro.gao.view.personal1.NGO_BlackList;
import com.taltaro.gao.view.personal1.NGO_Bind_Email;
import com.taltaro.gao.view.personal1.NGO_Personal_Information;
import com.taltaro.gao.view.personal1.NGO_UnBind_Phone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The personal information screen (own card's settings) and the account settings it opens. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInformationTest {

	@Rule
	public ServerRule server = new ServerRule();

	@Test
	public void editsAFieldAndOpensTheAccountScreens() {
		loggedIn(server, "10001");
		// a saved company longer than the field's limit (40, a Chinese character counting 2) opens cut to it
		UserModel saved = Screens.prefs().loadUser(Screens.app());
		saved.setcompany("广州市天河区珠江新城国际会展信息科技发展有限公司");
		Screens.prefs().saveUser(Screens.app(), saved);
		NGO_Personal_Information info = start(NGO_Personal_Information.class);
		info.findViewById(R.id.rl_company).performClick();
		Common_Update_Information edit = follow(info, Common_Update_Information.class);
		// The expected text is the first 20 characters, which make exactly 40 units at 2 per
		// Chinese character.
		assertEquals("广州市天河区珠江新城国际会展信息科技发展", text(edit, R.id.et_content));
		type(edit, R.id.et_content, "新公司");
		edit.findViewById(R.id.btn_update).performClick();
		ServerRule.until(edit::isFinishing);
		assertEquals("新公司", userField(server, "10001", "company"));
		// Only after the result is handed back does info show the new company in tv_company.
		giveBack(info, edit);
		assertEquals("新公司", text(info, R.id.tv_company));

		info.findViewById(R.id.rl_experience).performClick();
		assertEquals(NGO_Activity_Experience.class.getName(), startedClass(info));
		info.findViewById(R.id.rl_blacklist).performClick();
		assertEquals(NGO_BlackList.class.getName(), startedClass(info));
		info.findViewById(R.id.rl_account).performClick();
		NGO_Account_Setting settings = follow(info, NGO_Account_Setting.class);

		// the saved phone is bound: its row unbinds it; no email saved: its row binds one
		settings.findViewById(R.id.rl3).performClick();
		// startedClass consumes each started intent, so every click is matched to its own screen.
		assertEquals(NGO_UnBind_Phone.class.getName(), startedClass(settings));
		// A fresh NGO_Account_Setting is started because the email is read when the screen starts;
		// the first one would still show the old value.
		com.taltaro.gao.login.Screens.prefs().putString("email", "", Screens.app());
		NGO_Account_Setting fresh = start(NGO_Account_Setting.class);
		fresh.findViewById(R.id.rl2).performClick();
		assertEquals(NGO_Bind_Email.class.getName(), startedClass(fresh));
	}

	@Test
	public void eachPickedPictureBecomesTheIconAfterALoginDuringTheRun() throws Exception {
		// the app started logged out: BaseService's icon save path was refused
		PrefsStore.instance = null;
		ActivityController<MainActivity1> main = Robolectric.buildActivity(MainActivity1.class).setup();
		// One start command runs BaseService while logged out, before loggedIn below.
		Robolectric.buildService(BaseService.class).create().startCommand(0, 0);
		ServerRule.settle();
		loggedIn(server, "10001");
		// Main is stopped while info is used and restarted later, so the drawer has to pick up the
		// icon saved in the meantime.
		main.pause().stop();
		NGO_Personal_Information info = start(NGO_Personal_Information.class);

		// Passing "" means the first pick's wait ends as soon as any icon path is saved.
		String first = pick(info, Color.GREEN, "");
		// The second pick waits for a path other than the first, so each picture must get its own
		// URL.
		String second = pick(info, Color.BLUE, first);
		assertNotEquals(first, second);
		assertEquals(second, info.findViewById(R.id.iv_head).getTag());
		main.restart().start().resume();
		ServerRule.settle();
		ListView menu = (ListView) main.get().findViewById(R.id.left_drawer);
		// Row 0 of the drawer must carry the latest icon URL after main resumes.
		assertEquals(second, menu.getChildAt(0).findViewById(R.id.circus_image).getTag());
	}

	/** Picks a picture of one colour as the avatar; its bytes are the icon on the server, and its URL is saved. */
	private String pick(NGO_Personal_Information info, int color, String before) throws Exception {
		// The file is named by the colour value, so the two picks write two different files.
		File picture = new File(app().getCacheDir(), color + ".png");
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		info.findViewById(R.id.rl_head).performClick();
		// The head row starts ACTION_GET_CONTENT for a result, which receiveResult answers with
		// the file's URI.
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		ServerRule.until(() -> !prefs().loadUser(app()).geticonPath().equals(before));
		String icon = userField(server, "10001", "iconURL");
		assertArrayEquals(Files.readAllBytes(picture.toPath()), server.store().file(icon));
		// The saved path is the server base plus "files/" plus the stored name, and its bytes
		// equal the picked file.
		assertEquals(server.base() + "files/" + icon, prefs().loadUser(app()).geticonPath());
		return prefs().loadUser(app()).geticonPath();
	}
}
