package com.taltaro.gao.login;

import static com.taltaro.gao.login.Screens.follow;
import static com.taltaro.gao.login.Screens.giveBack;
import static com.taltaro.gao.login.Screens.loggedIn;
import static com.taltaro.gao.login.Screens.start;
import static com.taltaro.gao.login.Screens.startedClass;
import static com.taltaro.gao.login.Screens.text;
import static com.taltaro.gao.login.Screens.type;
import static com.taltaro.gao.login.Screens.userField;
import static org.junit.Assert.assertEquals;

import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.view.common.Common_Update_Information;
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
import org.robolectric.RobolectricTestRunner;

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
}
