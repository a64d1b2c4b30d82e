/*
 * Checks what HttpUtils2 passes to a service's result callback for each kind of outcome. A good
 * reply passes the body, and a refused or unanswered connection passes one of two fixed messages.
 * A non-200 status passes an empty string. ServerRule runs the test server, and the failure tests
 * point the "gao.server" system property at a listener of their own. The timeout test lowers the
 * static AppConstants.TIMEOUT and holds sockets open, and restore undoes both after every test.
 */
package com.taltaro.gao.net;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.taltaro.gao.server.StandInServer;
import com.taltaro.gao.support.ServerRule;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** HttpUtils2 through the services' tasks: the reply, or one of the two network failure replies. */
@RunWith(RobolectricTestRunner.class)
public class HttpTransportTest {

	@Rule
	public ServerRule server = new ServerRule();

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Saved when the test object is built, so restore can put the static timeout back after a test
	 * lowers it.
	 */
	private final int connectTimeout = AppConstants.TIMEOUT;
	private final List<Socket> backlog = new ArrayList<Socket>();
	/**
	 * Set by the result callback; null means no reply has arrived yet.
	 */
	private String reply;

	@After
	public void restore() throws Exception {
		AppConstants.TIMEOUT = connectTimeout;
		for (Socket s : backlog) {
			s.close();
		}
	}

	/**
	 * Sends the text as feedback with an empty attachment, then polls until the callback has set
	 * reply.
	 */
	private String feedback(String text) {
		reply = null;
		new MessageService(app, (result, map) -> reply = result, null).sendFeedback(text, "");
		ServerRule.until(() -> reply != null);
		return reply;
	}

	@Test
	public void goodReplyIsTheBodyAndParamsArriveEncoded() throws Exception {
		// The spaces, '&' and '=' would split the value into other parameters unless the request
		// encodes them.
		String text = "会场 很好 & 干净=1";
		JSONObject o = new JSONObject(feedback(text));
		assertEquals("OK", o.getString("result"));
		StandInServer.Request sent = server.store().received("ngoapp/feedback.do").get(0);
		assertEquals(text, sent.param("feedback"));
		assertEquals("", sent.param("attach"));
	}

	@Test
	public void refusedConnectionGivesTheNoNetworkReply() throws Exception {
		// Binds a free port and closes it at once, so nothing listens there and the connect is
		// refused.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int port = closed.getLocalPort();
		closed.close();
		System.setProperty("gao.server", "127.0.0.1:" + port);
		assertEquals(AppConstants.CONNECT_FAILED_MESSAGE, feedback("x"));
	}

	@Test
	public void unansweredConnectGivesTheTimeoutReply() throws Exception {
		// a listener that never accepts, its queue filled: further connects get no answer
		ServerSocket full = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		try {
			// With a backlog of 1 and no accept, the queue soon fills and a connect times out,
			// which ends the loop. The cap of 64 bounds the loop if that never happens.
			for (int i = 0; i < 64; i++) {
				Socket s = new Socket();
				try {
					s.connect(new InetSocketAddress("127.0.0.1", full.getLocalPort()), 300);
					backlog.add(s);
				} catch (SocketTimeoutException e) {
					s.close();
					break;
				}
			}
			// The client's connect timeout is lowered to the same 300 ms so the test finishes
			// quickly.
			AppConstants.TIMEOUT = 300;
			System.setProperty("gao.server", "127.0.0.1:" + full.getLocalPort());
			assertEquals(AppConstants.CONNECT_TIMEOUT_MESSAGE, feedback("x"));
		} finally {
			full.close();
		}
	}

	@Test
	public void statusOtherThan200GivesAnEmptyReply() throws Exception {
		HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		failing.createContext("/", ex -> {
			// A length of -1 sends status 500 with no body.
			ex.sendResponseHeaders(500, -1);
			ex.close();
		});
		failing.start();
		try {
			System.setProperty("gao.server", "127.0.0.1:" + failing.getAddress().getPort());
			assertEquals("", feedback("x"));
		} finally {
			failing.stop(0);
		}
	}

	@Test
	public void surveySendsEveryAnswer() throws Exception {
		// LinkedHashMap keeps q1 before q2, so the sent key and value lists pair up by position.
		Map<String, String> answers = new LinkedHashMap<String, String>();
		answers.put("q1", "很好");
		answers.put("q2", "a b");
		reply = null;
		new EventApiClient(app, (result, map) -> reply = result, null).postEventSurvey("301", answers);
		ServerRule.until(() -> reply != null);
		StandInServer.Request sent = server.store().received("ngoaccess/postEventSurvey.do").get(0);
		assertEquals("301", sent.param("exhibitId"));
		assertEquals(Arrays.asList("q1", "q2"), sent.params("key"));
		assertEquals(Arrays.asList("很好", "a b"), sent.params("value"));
	}
}
