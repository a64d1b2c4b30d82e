/*
 * Walks a ticket order through the buyer form and the pay screen, checking the requests and the
 * screens started. The server's ticket reply is stored as the package's "ticket" sub-item before
 * the form screen opens. The form must fill in, with its required name checked, before Next starts
 * the pay screen. The second test drives the payment thread directly, and PayTask's static paid
 * flag is reset after every test.
 */
package com.taltaro.gao.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.server.StandInServer;
import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view.yun2.NGO_Package_Ticket_Get1;
import com.taltaro.gao.view.yun2.NGO_Package_Ticket_Pay2;
import com.taltaro.gao.view.yun2.NGO_Package_Ticket_PaySuccess3;

import java.lang.reflect.Constructor;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A ticket order: the buyer form, the pay screen, and Alipay's answer. */
@RunWith(RobolectricTestRunner.class)
public class TicketOrderTest {

	@Rule
	public ServerRule server = new ServerRule();

	private final Application app = RuntimeEnvironment.getApplication();

	/** The event's tickets as the package download stores them: the server's reply to getEventTicket.do. */
	private String tickets(String eventId) {
		// A one-element array lets the callback lambda write the reply.
		String[] reply = new String[1];
		new EventApiClient(app, (result, map) -> reply[0] = result, null).loadEventTicket(eventId, "", "1");
		ServerRule.until(() -> reply[0] != null);
		return reply[0];
	}

	/**
	 * The paid flag is static, so it is cleared here to keep one test's paid state out of the
	 * next.
	 */
	@After
	public void unpaid() {
		PayTask.setPaid(false);
	}

	/**
	 * Logs in, stores the tickets, and fills and checks the form, then returns the pay screen
	 * built for the VIP ticket.
	 */
	private NGO_Package_Ticket_Pay2 orderVipTicket() {
		server.login("10001");
		SurveyTest.store(app, "301", "ticket", tickets("301"));
		Intent open = new Intent(app, NGO_Package_Ticket_Get1.class).putExtra("eventid", "301").putExtra("subitem", "ticket");
		NGO_Package_Ticket_Get1 get1 = Robolectric.buildActivity(NGO_Package_Ticket_Get1.class, open).setup().get();
		LinearLayout form = get1.findViewById(R.id.ll_form);
		// The form fields arrive with a server reply, so each poll settles first and stops once
		// both fields are there.
		ServerRule.until(() -> {
			ServerRule.settle();
			return form.getChildCount() == 2;
		});
		// the server's form, filled with the user's own data
		EditText name = (EditText) form.getChildAt(0);
		assertEquals("姓名 (必填)", name.getHint().toString());
		// The second field comes pre-filled with the logged-in account's phone number.
		assertEquals("13800000001", ((EditText) form.getChildAt(1)).getText().toString());

		// an empty required field is refused
		name.setText("");
		// With the required name blank, Next only shows a toast and starts no screen.
		get1.findViewById(R.id.btn_next).performClick();
		assertEquals("必填信息未填写完整", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(get1).getNextStartedActivity());

		// pick the second ticket
		get1.findViewById(R.id.rl1).performClick();
		ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.list_content);
		// Position 1 picks the second ticket, the VIP one, which the order later sends as ticket
		// id "2".
		choices.performItemClick(null, 1, 1);
		assertEquals("VIP票", ((TextView) get1.findViewById(R.id.tv_type)).getText().toString());
		assertEquals("在售", ((TextView) get1.findViewById(R.id.tv_state)).getText().toString());

		name.setText("李娜");
		get1.findViewById(R.id.btn_next).performClick();
		Intent next = shadowOf(get1).getNextStartedActivity();
		assertEquals(NGO_Package_Ticket_Pay2.class.getName(), next.getComponent().getClassName());
		assertEquals("13800000001", next.getStringExtra("phoneNum"));
		// The form screen finishes itself once the pay screen is started.
		assertTrue(get1.isFinishing());

		NGO_Package_Ticket_Pay2 pay = Robolectric.buildActivity(NGO_Package_Ticket_Pay2.class, next).setup().get();
		assertEquals("VIP票", ((TextView) pay.findViewById(R.id.tv_ticket)).getText().toString());
		assertEquals("100", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
		return pay;
	}

	@Test
	public void anOrderGoesFromTheFormToThePayScreenAndNeedsAMerchantKeyToPay() {
		NGO_Package_Ticket_Pay2 pay = orderVipTicket();
		// no method chosen for a ticket with a price
		pay.findViewById(R.id.btn_pay).performClick();
		// The ticket has a price of 100, so paying without a chosen method is refused with a
		// toast.
		assertEquals("请先选择支付方式", ShadowToast.getTextOfLatestToast());

		// Choosing the payment option under rl4 lets the pay button send the order.
		pay.findViewById(R.id.rl4).performClick();
		pay.findViewById(R.id.btn_pay).performClick();
		// The order request goes out, and the test waits until the toast for a failed remote call
		// is shown.
		ServerRule.until(() -> {
			ServerRule.settle();
			return "远程调用失败".equals(ShadowToast.getTextOfLatestToast());
		});
		StandInServer.Request order = server.store().received("ngoapp/applyEventTicket.do").get(0);
		assertEquals("2", order.param("ticketIds"));
		assertEquals("13800000001", order.param("phoneNumber"));
		assertEquals("李娜", order.param("userName"));
		// without a merchant key nothing is signed, so no payment is started
		assertNull(shadowOf(pay).getNextStartedActivity());
	}

	@Test
	public void alipayAnswersUnpaidUnlessPaid() throws Exception {
		NGO_Package_Ticket_Pay2 pay = orderVipTicket();
		// The payment thread class is not public, so it is loaded by name and its constructor is
		// made accessible. The constructor takes the pay screen and an order string.
		Class<?> threadClass = Class.forName("com.taltaro.gao.view.yun2.AlipayPaymentThread");
		Constructor<?> c = threadClass.getDeclaredConstructor(NGO_Package_Ticket_Pay2.class, String.class);
		c.setAccessible(true);

		Thread unpaid = (Thread) c.newInstance(pay, "out_trade_no=\"T1\"");
		unpaid.start();
		unpaid.join();
		ServerRule.settle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// With the paid flag off, the thread ends in a failure dialog that carries status code
		// 6001, and no screen is started.
		assertEquals("支付失败。交易状态码:6001", shadowOf(dialog).getMessage().toString());
		assertNull(shadowOf(pay).getNextStartedActivity());

		// With the paid flag on, the same order starts the success screen for event 301 and the
		// pay screen finishes.
		PayTask.setPaid(true);
		Thread paid = (Thread) c.newInstance(pay, "out_trade_no=\"T1\"");
		paid.start();
		paid.join();
		ServerRule.settle();
		Intent success = shadowOf(pay).getNextStartedActivity();
		assertEquals(NGO_Package_Ticket_PaySuccess3.class.getName(), success.getComponent().getClassName());
		assertEquals("301", success.getStringExtra("eventid"));
		assertTrue(pay.isFinishing());
	}
}
