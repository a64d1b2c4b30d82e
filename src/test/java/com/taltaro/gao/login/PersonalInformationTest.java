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
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;

import com.taltaro.gao.net.AppPaths;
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
		NGO_Personal_Information info = start(NGO_Personal_Information.class);
		info.findViewById(R.id.rl_company).performClick();
		Common_Update_Information edit = follow(info, Common_Update_Information.class);
		type(edit, R.id.et_content, "新公司");
		edit.findViewById(R.id.btn_update).performClick();
		ServerRule.until(edit::isFinishing);
		assertEquals("新公司", userField(server, "10001", "company"));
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
		assertEquals(NGO_UnBind_Phone.class.getName(), startedClass(settings));
		com.taltaro.gao.login.Screens.prefs().putString("email", "", Screens.app());
		NGO_Account_Setting fresh = start(NGO_Account_Setting.class);
		fresh.findViewById(R.id.rl2).performClick();
		assertEquals(NGO_Bind_Email.class.getName(), startedClass(fresh));
	}

	@Test
	public void pickedPictureBecomesTheIconOnTheServerInTheSavedUserAndTheMenu() throws Exception {
		loggedIn(server, "10001");
		ActivityController<MainActivity1> main = Robolectric.buildActivity(MainActivity1.class).setup();
		// the icon save path, fetched by the BaseService the main screen starts
		Robolectric.buildService(BaseService.class).create().startCommand(0, 0);
		ServerRule.until(() -> AppPaths.separator.startsWith(server.base()));
		main.pause().stop();
		File picture = new File(app().getCacheDir(), "me.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		NGO_Personal_Information info = start(NGO_Personal_Information.class);
		info.findViewById(R.id.rl_head).performClick();
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		ServerRule.until(() -> !prefs().loadUser(app()).geticonPath().isEmpty());

		String icon = userField(server, "10001", "iconURL");
		assertArrayEquals(Files.readAllBytes(picture.toPath()), server.store().file(icon));
		String url = server.base() + "files/" + icon;
		assertEquals(url, prefs().loadUser(app()).geticonPath());
		main.restart().start().resume();
		ServerRule.settle();
		ListView menu = (ListView) main.get().findViewById(R.id.left_drawer);
		assertEquals(url, menu.getChildAt(0).findViewById(R.id.circus_image).getTag());
	}
}
