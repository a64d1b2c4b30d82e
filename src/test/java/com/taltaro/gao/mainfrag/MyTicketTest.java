/*
 * Tests menu entry 4, Fragment_MyTicket, which keeps the local ticket cache in step with the
 * server for user 10001. cached() writes tickets into the local table, and onServer() puts ticket
 * records in the server store. Opening the entry sends the cached ids in myTickets.do, and
 * afterwards the cache and the list mirror the server's answer. ticketListChanged is cleared in
 * setup and raised before a pause and resume to force a reload.
 */
package com.taltaro.gao.mainfrag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.taltaro.gao.data_model.MyTicket_Model;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.view.main.Fragment_MyTicket;
import com.taltaro.gao.view.main.MainActivity1;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view.myticket6.NGO_EffectiveTicket;
import com.taltaro.gao.view.myticket6.NGO_OverdueTicket;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My tickets (menu entry 4): the cache follows the server's new, updated and deleted tickets. */
@RunWith(RobolectricTestRunner.class)
public class MyTicketTest {

	@Rule
	public ServerRule server = new ServerRule();

	@Before
	public void fresh() {
		Main.fresh();
		// Cleared before each test, because the last step of the test raises it to force a reload.
		AppConstants.ticketListChanged = false;
		Main.loggedIn(server, "10001");
	}

	private void onServer(String myTicketId, String ticketID, String payState) {
		JsonObject t = new JsonObject();
		t.addProperty("myTicketId", myTicketId);
		// The ticket number and order id derive from the id, so 7001 gives N7001 and O7001, which
		// the intent extra check relies on.
		t.addProperty("ticketNo", "N" + myTicketId);
		t.addProperty("ticketOrderId", "O" + myTicketId);
		t.addProperty("user", "10001");
		t.addProperty("exhibitId", "301");
		// The row title comes from the server's ticket type, as 7003's row showing VIP票
		// demonstrates.
		t.addProperty("ticketID", ticketID);
		t.addProperty("ticketCount", "1");
		t.addProperty("price", "0");
		t.addProperty("payState", payState);
		server.store().add("myTickets", t);
	}

	private static void cached(String myTicketId, String title, String payState) {
		MyTicket_Model t = new MyTicket_Model();
		t.setmyTicketId(myTicketId);
		t.setticketNo("N" + myTicketId);
		t.settitle(title);
		t.setexhibitName("广州设计周");
		t.setpayState(payState);
		t.setbeginTime("1797728400000");
		t.setendTime("1797933600000");
		AppDatabase.insertTicket(Main.app(), t);
	}

	private static List<String> cache() {
		List<String> ids = new ArrayList<String>();
		for (MyTicket_Model t : AppDatabase.getAllTickets(Main.app())) {
			ids.add(t.getmyTicketId() + ":" + t.getpayState());
		}
		return ids;
	}

	@Test
	public void followsTheServersNewUpdatedAndDeletedTickets() {
		cached("7001", "普通票", "0"); // now paid on the server
		cached("7002", "旧票", "1"); // gone from the server
		onServer("7001", "1", "1");
		onServer("7003", "2", "4"); // new, expired

		MainActivity1 a = Main.open(4);
		assertTrue(Main.content(a) instanceof Fragment_MyTicket);
		// Every cached id goes up under myTicketIds, and the ids are joined here with commas for
		// the check.
		assertEquals("7001,7002", server.store().received("ngoaccess/myTickets.do").get(0)
				.params("myTicketIds").stream().reduce((x, y) -> x + "," + y).get());
		// 7001 takes the server's state 1, 7002 is dropped, and 7003 is added with state 4.
		assertEquals(List.of("7001:1", "7003:4"), cache());
		ListView list = (ListView) a.findViewById(R.id.list_content);
		assertEquals(2, list.getCount());
		assertEquals("VIP票", Main.text(Main.row(list, 1), R.id.title));

		// a valid ticket opens the ticket, an expired one the expired ticket
		list.performItemClick(Main.row(list, 0), 0, 0);
		Intent valid = shadowOf(a).getNextStartedActivity();
		assertEquals(NGO_EffectiveTicket.class.getName(), valid.getComponent().getClassName());
		assertEquals("N7001", valid.getStringExtra("ticketid"));
		list.performItemClick(Main.row(list, 1), 1, 1);
		assertEquals(NGO_OverdueTicket.class.getName(), shadowOf(a).getNextStartedActivity().getComponent()
				.getClassName());

		// a ticket deleted elsewhere: the list is reloaded and shows what the server keeps
		server.store().remove("myTickets", "myTicketId", "7003");
		// The raised flag together with the pause and resume makes the fragment ask the server
		// again, so the removed 7003 leaves both the cache and the list.
		AppConstants.ticketListChanged = true;
		Main.controller.pause().resume();
		ServerRule.settle();
		assertEquals(List.of("7001:1"), cache());
		assertEquals(1, list.getCount());
	}
}
