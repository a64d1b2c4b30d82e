/*
 * Checks that AppDatabase's static helpers store each kind of row and read it back, using the
 * Robolectric application as the Context for every call. The first test makes the tables and
 * writes one row of each kind. It then reads each row back through its matching getter, so a
 * column written by one helper and read by the other must agree. The second test checks that
 * updates and deletes change only the row their key selects. Both tests call createTables before
 * their first insert. The only read made before it is the role lookup, which is expected to give
 * its default.
 */
package com.taltaro.gao.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taltaro.gao.data_model.City_Model;
import com.taltaro.gao.data_model.Exhibit_Home_Mode;
import com.taltaro.gao.data_model.Exhibit_Model;
import com.taltaro.gao.data_model.Friend_Model;
import com.taltaro.gao.data_model.Identity_Model;
import com.taltaro.gao.data_model.Main_Event_Model;
import com.taltaro.gao.data_model.Message_Model;
import com.taltaro.gao.data_model.MyTicket_Model;
import com.taltaro.gao.data_model.Remind_Child_Model;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local database the screens keep their lists in. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Builds an exhibit row keyed by event id, role id and sub-item. The label copies the sub-item
	 * and the version is fixed at "1", so callers vary only the style and the stored JSON value.
	 */
	private static Exhibit_Model exhibit(String exhibitId, String roleId, String subItem, String style, String value) {
		Exhibit_Model m = new Exhibit_Model();
		m.setexhibitId(exhibitId);
		m.setExhibitRoleId(roleId);
		m.setsubItem(subItem);
		m.setStyle(style);
		m.setLabel(subItem);
		m.setversionId("1");
		m.setvalue(value);
		return m;
	}

	/**
	 * Builds an unpaid ticket (pay state "0") with two separate keys, myTicketId and ticketNo.
	 * Different AppDatabase calls look a ticket up by one or the other.
	 */
	private static MyTicket_Model ticket(String myTicketId, String ticketNo) {
		MyTicket_Model t = new MyTicket_Model();
		t.setmyTicketId(myTicketId);
		t.setticketNo(ticketNo);
		t.setpayState("0");
		t.setexhibitName("年会");
		return t;
	}

	@Test
	public void tablesAreMadeAndEachKindOfRowReadsBack() {
		// before the launcher made the tables every read gives its default
		assertEquals("0", AppDatabase.getRoleIdByEvent(app, "301"));
		// Every insert below needs the tables that this call makes.
		AppDatabase.createTables(app);

		AppDatabase.insertExhibit(app, exhibit("301", "r1", "schedual", "", "{\"scheduals\":[]}"));
		AppDatabase.insertExhibit(app, exhibit("301", "r1", "c9", "3", "{\"groups\":[]}"));
		assertEquals("{\"scheduals\":[]}", AppDatabase.getExhibit(app, "301", "schedual", "r1").getvalue());
		assertTrue(AppDatabase.hasExhibit(app, "301", "schedual", "r1"));
		// The expected list follows insertion order: "schedual" was written before "c9".
		assertEquals(Arrays.asList("schedual", "c9"), AppDatabase.getSubItems(app, "r1", "301"));
		// Index 1 is the "c9" row, whose style is "3"; the first row's style is empty.
		assertEquals("3", AppDatabase.getSubItemModels(app, "301", "r1").get(1).getStyle());

		Identity_Model role = new Identity_Model();
		role.setExhibitRoleId("r1");
		role.setExhibitRoleDesc("嘉宾");
		role.setInviteNo("8888");
		AppDatabase.insertRole(app, role, "301");
		assertEquals("8888", AppDatabase.getRoles(app, "301").get(0).getInviteNo());
		AppDatabase.insertUseRecord(app, "301", "r1");
		// The role id comes from the use record just written, not from the role row; before it the
		// lookup gave "0".
		assertEquals("r1", AppDatabase.getRoleIdByEvent(app, "301"));

		Main_Event_Model event = new Main_Event_Model();
		event.setexhibitId("301");
		event.setexhibitName("设计周");
		event.setSnycId("s7");
		AppDatabase.insertMainEvent(app, event);
		assertEquals("设计周", AppDatabase.getMainEvents(app).get(0).getexhibitName());
		// The same event model goes into the download list as well, and its sync id survives the
		// round trip.
		AppDatabase.insertDownload(app, event);
		assertEquals("s7", AppDatabase.getDownloads(app).get(0).getSnycId());

		Message_Model msg = new Message_Model();
		msg.setmessageId("m1");
		msg.setsender("10002");
		msg.setmessage("你好");
		AppDatabase.insertMessage(app, msg);
		assertTrue(AppDatabase.hasMessage(app, "m1"));
		assertEquals("你好", AppDatabase.getAllMessages(app).get(0).getmessage());
		// the newest message id, from which the offline messages are fetched, is the largest number
		for (String id : new String[] { "9", "10" }) {
			// The one message object is reused with only its id changed, so rows "9" and "10" join
			// "m1".
			msg.setmessageId(id);
			AppDatabase.insertMessage(app, msg);
		}
		// Compared as text, "m1" and then "9" would rank above "10". Expecting "10" therefore
		// requires the ids to be compared as numbers.
		assertEquals("10", AppDatabase.getMaxMessageId(app));

		Friend_Model friend = new Friend_Model();
		friend.setuser("10002");
		friend.setname("王伟");
		AppDatabase.insertFriend(app, friend);
		assertEquals("王伟", AppDatabase.getFriend(app, "10002").getname());

		AppDatabase.insertTicket(app, ticket("11", "T-1"));
		assertEquals("年会", AppDatabase.getTicket(app, "T-1").getexhibitName());

		Remind_Child_Model remind = new Remind_Child_Model();
		remind.setExhibitName("年会");
		remind.setname("年会");
		remind.settime("30");
		remind.setGroupId("g1");
		// The date is a millisecond timestamp kept as text, and the time "30" is the
		// minutes-before value, as the reminder test also stores.
		remind.setdate("1700000000000");
		AppDatabase.insertRemind(app, remind);
		assertEquals("30", AppDatabase.getAllReminds(app).get(0).gettime());

		City_Model city = new City_Model();
		city.setcityId("28");
		city.setcityDesc("广州");
		AppDatabase.insertCity(app, city);
		assertEquals("广州", AppDatabase.getCities(app).get(0).getcityDesc());

		Exhibit_Home_Mode home = new Exhibit_Home_Mode();
		home.seteventid("301");
		home.setversionid("5");
		home.setcommonjson("{\"exhibitName\":\"设计周\"}");
		AppDatabase.insertExhibitHome(app, home);
		assertEquals("5", AppDatabase.getExhibitHome(app, "301").getversionid());
	}

	@Test
	public void updatesChangeOnlyTheRowTheyName() {
		// The tables are made before this test's first insert, as in the test above.
		AppDatabase.createTables(app);
		AppDatabase.insertExhibit(app, exhibit("301", "r1", "schedual", "", "old301"));
		AppDatabase.insertExhibit(app, exhibit("301", "r1", "guest", "", "guests301"));
		AppDatabase.insertExhibit(app, exhibit("302", "r1", "schedual", "", "old302"));
		// Only the row matching event 301, sub-item "schedual" and role r1 changes. The "guest"
		// row and event 302's row, which differ in one key each, keep their values.
		AppDatabase.updateExhibit(app, exhibit("301", "r1", "schedual", "", "new301"), "1");
		assertEquals("new301", AppDatabase.getExhibit(app, "301", "schedual", "r1").getvalue());
		assertEquals("guests301", AppDatabase.getExhibit(app, "301", "guest", "r1").getvalue());
		assertEquals("old302", AppDatabase.getExhibit(app, "302", "schedual", "r1").getvalue());

		AppDatabase.insertUseRecord(app, "301", "r1");
		AppDatabase.insertUseRecord(app, "302", "r1");
		// updateUseRecord takes the role first and the event second, the reverse of
		// insertUseRecord's order.
		AppDatabase.updateUseRecord(app, "r2", "301");
		assertEquals("r2", AppDatabase.getRoleIdByEvent(app, "301"));
		assertEquals("r1", AppDatabase.getRoleIdByEvent(app, "302"));

		// my-tickets sync names tickets by myTicketId, the ticket screen by ticketNo
		AppDatabase.insertTicket(app, ticket("11", "T-1"));
		AppDatabase.insertTicket(app, ticket("12", "T-2"));
		// The pay state is written by myTicketId "11" but read back by ticketNo "T-1", so both
		// keys must point at the same row.
		AppDatabase.updatePayState(app, "1", "11");
		assertEquals("1", AppDatabase.getTicket(app, "T-1").getpayState());
		assertEquals("0", AppDatabase.getTicket(app, "T-2").getpayState());
		// deleteTicket is given a myTicketId here and a ticketNo below; after both calls no ticket
		// is left.
		AppDatabase.deleteTicket(app, "12");
		assertEquals(1, AppDatabase.getAllTickets(app).size());
		AppDatabase.deleteTicket(app, "T-1");
		assertFalse(AppDatabase.hasTickets(app));
	}
}
