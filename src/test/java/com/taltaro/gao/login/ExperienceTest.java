/*
 * Checks NGO_Activity_Experience: the list shows public experiences, a separator row, then private
 * ones. Clicking a row opens it to buttons that flip its "public" value on the server or delete
 * it. A private experience 805 is added beside 801, which the server's data already holds as
 * public. press() drives a row and waits for the requests, and visibility() reads the result back
 * from the server's "experiences" table.
 */
package com.taltaro.gao.login;

import static com.taltaro.gao.login.Screens.loggedIn;
import static com.taltaro.gao.login.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.taltaro.gao.server.Store;
import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view.personal1.NGO_Activity_Experience;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Activity experience: public / private reach the server, delete removes. */
@RunWith(RobolectricTestRunner.class)
public class ExperienceTest {

	@Rule
	public ServerRule server = new ServerRule();

	/** Expands the row, then presses one of its buttons. */
	private static void press(ListView list, int position, int button) {
		ListAdapter a = list.getAdapter();
		// The row is clicked first, then getView is called again so the button is taken from a
		// view built after that click.
		a.getView(position, null, list).performClick();
		a.getView(position, null, list).findViewById(button).performClick();
		ServerRule.settle();
	}

	private String visibility(String messageId) {
		JsonObject e = server.store().find("experiences", "messageId", messageId);
		// Returns null once the experience is gone, which is how the delete is checked.
		return e == null ? null : Store.str(e, "public");
	}

	@Test
	public void madePrivateAndPublicThenDeleted() {
		loggedIn(server, "10001");
		JsonObject hidden = new JsonObject();
		// Times are millisecond values as strings; "public" set to "no" puts 805 below the
		// separator.
		for (String[] kv : new String[][] { { "user", "10001" }, { "messageId", "805" }, { "exhibitId", "305" },
				{ "exhibitName", "茶话会" }, { "eventIcon", "ev305.png" }, { "beginTime", "1793494800000" },
				{ "endTime", "1793496800000" }, { "address", "广州" }, { "public", "no" } }) {
			hidden.addProperty(kv[0], kv[1]);
		}
		server.store().add("experiences", hidden);
		NGO_Activity_Experience screen = start(NGO_Activity_Experience.class);
		ListView list = (ListView) screen.findViewById(R.id.list_content);
		ServerRule.until(() -> list.getAdapter() != null);
		// 801 public, the "不公开" separator, 805 private
		assertEquals(3, list.getAdapter().getCount());

		// btn_unpublic toggles: here it makes public 801 private, and below it makes private 805
		// public.
		press(list, 0, R.id.btn_unpublic);
		assertEquals("no", visibility("801"));

		// now: separator, 805, 801
		press(list, 1, R.id.btn_unpublic);
		assertEquals("yes", visibility("805"));

		// now: 805, separator, 801
		press(list, 2, R.id.btn_delete);
		assertNull(visibility("801"));
		// After the delete, 805 and the separator remain.
		assertEquals(2, list.getAdapter().getCount());
	}
}
