/*
 * Shows a stored survey in the form screen, answers its three questions, submits, and checks the
 * answers the server receives. The static SURVEY text and the store helper are shared with the
 * other package tests. Those tests use them to put any sub-item's JSON into the local database
 * before opening a screen.
 */
package com.taltaro.gao.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltaro.gao.data_model.Exhibit_Model;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.server.StandInServer;
import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view.yun2.NGO_Package_Form;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The survey of a downloaded package (custom item style 8): its questions shown, every answer sent. */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

	@Rule
	public ServerRule server = new ServerRule();

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * One group with one item whose table holds three questions. 71 is single choice with options
	 * 711 and 712, 72 is multiple choice with 721 and 722, and 73 is free text. Single quotes keep
	 * the literal readable and are turned into double quotes when stored.
	 */
	static final String SURVEY = "{'result':'OK','filePath':'','groups':[{'customGroupsId':'1','groupLabel':'问卷','datas':[{"
			+ "'comment':'','contact':'','customGroupContentId':'7','email':'','introduce':'请填写','link':'','logo':'',"
			+ "'location':'','phoneNumber':'','picture':'','primaryTitle':'观展调查','score':'','scoreCount':'',"
			+ "'secondaryTitle':'','sponsor':'主办方','time':'','table':["
			+ "{'customGroupTableItemId':'71','inputType':'2','name':'来过吗','results':["
			+ "{'customGroupTableItemId':'71','id':'711','option':'来过'},{'customGroupTableItemId':'71','id':'712','option':'没来过'}]},"
			+ "{'customGroupTableItemId':'72','inputType':'3','name':'喜欢哪些','results':["
			+ "{'customGroupTableItemId':'72','id':'721','option':'展品'},{'customGroupTableItemId':'72','id':'722','option':'论坛'}]},"
			+ "{'customGroupTableItemId':'73','inputType':'1','name':'建议','results':[]}]}]}]}";

	/**
	 * Makes the tables, then inserts the JSON under role "0", the role id the lookup gives when no
	 * use record exists. Single quotes are swapped for double quotes to make the text valid JSON.
	 */
	static void store(Application app, String eventId, String subItem, String json) {
		AppDatabase.createTables(app);
		Exhibit_Model m = new Exhibit_Model();
		m.setexhibitId(eventId);
		m.setsubItem(subItem);
		m.setExhibitRoleId("0");
		m.setvalue(json.replace('\'', '"'));
		AppDatabase.insertExhibit(app, m);
	}

	@Test
	public void theSurveySendsEveryAnswer() {
		store(app, "301", "custom8", SURVEY);
		Intent intent = new Intent(app, NGO_Package_Form.class).putExtra("eventid", "301")
				.putExtra("subitem", "custom8").putExtra("stytle", "8").putExtra("title", "问卷");
		NGO_Package_Form form = Robolectric.buildActivity(NGO_Package_Form.class, intent).setup().get();

		assertEquals("观展调查", ((TextView) form.findViewById(R.id.sr_title)).getText().toString());
		LinearLayout questions = form.findViewById(R.id.linrearlayout);
		assertEquals(3, questions.getChildCount());
		// single choice: pick the second; multiple choice: add the second; text: type
		LinearLayout single = (LinearLayout) questions.getChildAt(0);
		LinearLayout multi = (LinearLayout) questions.getChildAt(1);
		// Each question layout holds its title first, so child 1 is the first option and child 2
		// the second: 712 here, and 722 below.
		single.getChildAt(2).performClick();
		multi.getChildAt(2).performClick();
		((EditText) questions.getChildAt(2).findViewById(R.id.editText1)).setText("多些座位");
		assertTrue(((CheckBox) single.getChildAt(2).findViewById(R.id.checkBox1)).isChecked());
		assertTrue(!((CheckBox) single.getChildAt(1).findViewById(R.id.checkBox1)).isChecked());

		// The submit menu item sends the request. The test waits until the server has it, then
		// settles so the reply is handled.
		shadowOf(form).clickMenuItem(R.id.action_submit);
		ServerRule.until(() -> !server.store().received("ngoaccess/postEventSurvey.do").isEmpty());
		ServerRule.settle();

		StandInServer.Request sent = server.store().received("ngoaccess/postEventSurvey.do").get(0);
		assertEquals("301", sent.param("exhibitId"));
		List<String> keys = sent.params("key");
		List<String> values = sent.params("value");
		assertEquals(3, keys.size());
		// Values are looked up through the key positions, so the order in which questions are sent
		// does not matter. "721,722" after a single click shows the first option was already
		// selected.
		assertEquals("712", values.get(keys.indexOf("71")));
		assertEquals("721,722", values.get(keys.indexOf("72")));
		assertEquals("多些座位", values.get(keys.indexOf("73")));
	}
}
