/*
 * Checks the screen for asking an event's organizer. open() builds it with the home page's extras
 * and settles; ask() types a question, sends it and settles. The logged-in test reopens the screen
 * to find the question in its list, and the other test expects a login toast.
 */
package com.taltaro.gao.home;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.view.common.Common_Sponsor_Message;
import com.taltaro.gao.view.main.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Asking an event's organizer, opened with the extras the event's home page sends (咨询). */
@RunWith(RobolectricTestRunner.class)
public class SponsorMessageTest {

	@Rule
	public ServerRule server = new ServerRule();

	private final Application app = RuntimeEnvironment.getApplication();

	private Common_Sponsor_Message open() {
		Intent intent = new Intent(app, Common_Sponsor_Message.class).putExtra("title", "王伟")
				.putExtra("friend", "10002").putExtra("exhibitId", "301").putExtra("organizationNo", "601");
		Common_Sponsor_Message screen = Robolectric.buildActivity(Common_Sponsor_Message.class, intent).setup().get();
		ServerRule.settle();
		return screen;
	}

	private static void ask(Common_Sponsor_Message screen, String question) {
		((EditText) screen.findViewById(R.id.et_content)).setText(question);
		screen.findViewById(R.id.btn_content_send).performClick();
		ServerRule.settle();
	}

	@Test
	public void aQuestionReachesTheOrganizerAndIsShownAgainLater() {
		server.login("10001");
		ask(open(), "几点开门？");
		// The message stored on the server for event 301 holds the typed text exactly.
		assertEquals("几点开门？", server.store().find("consultMessages", "exhibitId", "301").get("message").getAsString());

		// A second open() loads the questions again, and the new screen lists the stored one.
		ListView list = (ListView) open().findViewById(R.id.lv_asks_ask);
		// The item at the header count is the first data item: the sender's name, a full-width
		// colon, then the text.
		assertEquals("lina：几点开门？", list.getItemAtPosition(list.getHeaderViewsCount()));
	}

	@Test
	public void askingNeedsALogin() {
		// Without server.login, sending is refused with a plain toast.
		ask(open(), "几点开门？");
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}
}
