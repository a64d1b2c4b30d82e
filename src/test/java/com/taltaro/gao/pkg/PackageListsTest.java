/*
 * Opens the package's list screens for event 301 and reads the texts of the first row. Each
 * screen's sub-item is copied from the test server's event data into the local database as the
 * package download keeps it. The second test taps a hotel row's star and comment areas, then
 * checks the rating and comment requests the server receives. Screens are built through the full
 * activity lifecycle, and ServerRule.settle lets queued work finish before rows are read.
 */
package com.taltaro.gao.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltaro.gao.server.StandInServer;
import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.view.common.Common_Comment_Detail;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view.yun2.NGO_Package_Activity_Contact;
import com.taltaro.gao.view.yun2.NGO_Package_CustomOne;
import com.taltaro.gao.view.yun2.NGO_Package_Guests;
import com.taltaro.gao.view.yun2.NGO_Package_Hotel;
import com.taltaro.gao.view.yun2.NGO_Package_News;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The package's list screens show what the downloaded package holds; ratings and comments are sent. */
@RunWith(RobolectricTestRunner.class)
public class PackageListsTest {

	@Rule
	public ServerRule server = new ServerRule();

	private final Application app = RuntimeEnvironment.getApplication();

	/** Stores event 301's sub-item as the package download keeps it. */
	private void storeSubItem(String subItem) {
		// The copy keeps the added result and filePath fields out of the server's own event data.
		JsonObject item = server.store().find("events", "exhibitId", "301").getAsJsonObject("subItems")
				.getAsJsonObject(subItem).deepCopy();
		item.addProperty("result", "OK");
		item.addProperty("filePath", "");
		SurveyTest.store(app, "301", subItem, item.toString());
	}

	/**
	 * Stores the sub-item, then starts the screen with the event, sub-item and user extras it
	 * reads.
	 */
	private <T extends Activity> T open(Class<T> screen, String subItem) {
		storeSubItem(subItem);
		Intent intent = new Intent(app, screen).putExtra("eventid", "301").putExtra("subitem", subItem)
				.putExtra("title", subItem).putExtra("userName", "lina").putExtra("userAccount", "10001");
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		ServerRule.settle();
		return activity;
	}

	/**
	 * Asks the adapter for a fresh view at the position instead of a ListView child, so the row
	 * need not be on screen. Measuring it runs its measure pass before it is read.
	 */
	private static View row(Activity activity, int position) {
		ListView list = activity.findViewById(R.id.list_content);
		View row = list.getAdapter().getView(position, null, list);
		row.measure(0, 0);
		return row;
	}

	/**
	 * Walks the view tree depth first and joins every TextView's text, each followed by "|".
	 * EditText counts as a TextView, and other views add nothing.
	 */
	private static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "|";
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	@Test
	public void eachListShowsTheStoredPackage() {
		String guests = texts(row(open(NGO_Package_Guests.class, "guest"), 0));
		assertTrue(guests, guests.contains("王伟") && guests.contains("资深设计师"));

		String news = texts(row(open(NGO_Package_News.class, "notice"), 0));
		assertTrue(news, news.contains("入场须知") && news.contains("请携带门票入场"));

		String contacts = texts(row(open(NGO_Package_Activity_Contact.class, "phoneBook"), 0));
		assertTrue(contacts, contacts.contains("王伟") && contacts.contains("联络人"));

		String hotels = texts(row(open(NGO_Package_Hotel.class, "hotel"), 0));
		assertTrue(hotels, hotels.contains("会展酒店") && hotels.contains("阅江中路"));

		// The custom item reuses the survey JSON, and the screen is given its style through the
		// extra spelled "stytle".
		SurveyTest.store(app, "301", "custom1", SurveyTest.SURVEY);
		Intent custom = new Intent(app, NGO_Package_CustomOne.class).putExtra("eventid", "301")
				.putExtra("subitem", "custom1").putExtra("stytle", "1").putExtra("title", "问卷");
		NGO_Package_CustomOne customOne = Robolectric.buildActivity(NGO_Package_CustomOne.class, custom).setup().get();
		ServerRule.settle();
		String customs = texts(row(customOne, 0));
		assertTrue(customs, customs.contains("观展调查"));
	}

	@Test
	public void aRatingAndACommentReachTheServer() {
		// Logs in as account 10001 so the rating and comment requests carry a user.
		server.login("10001");
		NGO_Package_Hotel hotel = open(NGO_Package_Hotel.class, "hotel");

		row(hotel, 0).findViewById(R.id.ll_star).performClick();
		// The rating dialog is confirmed without change. The request is expected to carry
		// gradeNumber "5" for productID "1", the first hotel.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		ServerRule.until(() -> !server.store().received("ngoaccess/eventGrade.do").isEmpty());
		StandInServer.Request grade = server.store().received("ngoaccess/eventGrade.do").get(0);
		assertEquals("1", grade.param("productID"));
		assertEquals("5", grade.param("gradeNumber"));

		row(hotel, 0).findViewById(R.id.ll_comment).performClick();
		// Tapping the comment area starts the comment screen, which is then built from that same
		// intent.
		Intent comments = shadowOf(hotel).getNextStartedActivity();
		assertEquals(Common_Comment_Detail.class.getName(), comments.getComponent().getClassName());
		Common_Comment_Detail detail = Robolectric.buildActivity(Common_Comment_Detail.class, comments).setup().get();
		ServerRule.settle();
		((EditText) detail.findViewById(R.id.et_content)).setText("离展馆很近");
		detail.findViewById(R.id.btn_content_send).performClick();
		ServerRule.until(() -> !server.store().received("ngoaccess/eventComment.do").isEmpty());
		StandInServer.Request comment = server.store().received("ngoaccess/eventComment.do").get(0);
		// The parameters are searched as one string, so the test need not know which parameter
		// holds the text or the sub-item name.
		assertTrue(comment.allParams().toString(), comment.allParams().toString().contains("离展馆很近"));
		assertTrue(comment.allParams().toString(), comment.allParams().toString().contains("hotel"));
	}
}
