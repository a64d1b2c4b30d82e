/*
 * A JUnit rule that gives each test its own StandInServer on a free port. It sets the gao.server
 * property that the app's addresses read, and clears it afterwards. The static helpers until and
 * settle let a test wait for the server's replies. Each loop idles Robolectric's main looper and
 * sleeps 20 ms between checks, up to about 10 s. Call login before code that needs a session.
 */
package com.taltaro.gao.support;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.taltaro.gao.net.LoginService;
import com.taltaro.gao.server.StandInServer;
import com.taltaro.gao.server.Store;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * Test support shared by every area's tests: the stand-in server (stubs/server) for one test.
 *
 * <pre>
 * &#64;RunWith(RobolectricTestRunner.class)
 * public class MyTest {
 *     &#64;Rule public ServerRule server = new ServerRule();
 *
 *     &#64;Test public void sends() {
 *         ... start the screen, click ...
 *         ServerRule.settle();                         // background tasks done, main looper idle
 *         ServerRule.until(() -> !server.store().received("ngoaccess/sendMessage.do").isEmpty());
 *         String text = server.store().received("ngoaccess/sendMessage.do").get(0).param("message");
 *         JsonObject u = server.store().find("users", "user", "10001");   // data file + what the app sent
 *     }
 * }
 * </pre>
 * Each test gets a fresh server on 127.0.0.1 (a free port) with the data of stubs/server/data.json, and
 * the system property gao.server = "127.0.0.1:PORT" that the app's addresses read (AppConstants.host).
 * {@link #login(String)} logs the app in as a data-file user (e.g. "10001") when a test needs a session.
 * Endpoints: stubs/server/com/taltaro/gao/server/*Calls.java; a new public class XxxCalls implementing
 * StandInServer.Calls there is registered by itself (a path registered twice fails at start).
 */
public class ServerRule extends ExternalResource {

	/**
	 * Set in before() and used by every accessor. It is null outside a test.
	 */
	private StandInServer server;

	@Override
	protected void before() throws Throwable {
		// Port 0 asks for any free port, so tests running side by side do not collide.
		server = new StandInServer(StandInServer.defaultDataFile()).start(0);
		// The property is set before the test body runs, so any address the app builds points at
		// this server.
		System.setProperty("gao.server", "127.0.0.1:" + server.port());
	}

	@Override
	protected void after() {
		server.stop();
		// Clearing the property keeps a later test from reaching a server that has stopped.
		System.clearProperty("gao.server");
	}

	public StandInServer server() {
		return server;
	}

	public Store store() {
		return server.store();
	}

	/** The reply filePath / the server's base URL ("http://127.0.0.1:PORT/ngoappserver/"). */
	public String base() {
		return server.base();
	}

	/**
	 * Logs the app in as a data-file user the way the app does (LoginService through the app's
	 * HttpUtils2, so the app's CookieStore keeps the session cookie), and waits for the reply.
	 */
	public void login(String account) {
		// A one-element array lets the callback lambda store the reply.
		final String[] reply = new String[1];
		LoginService login = new LoginService(RuntimeEnvironment.getApplication(),
				(result, map) -> reply[0] = result, null);
		// The password is taken from the store's user record, so any user in the data file can log
		// in.
		login.login(account, Store.str(store().find("users", "user", account), "password"), "");
		until(() -> reply[0] != null);
		// The login counts as a success only when the reply contains "OK" in quotes. Any other
		// reply fails the test with the reply text.
		if (!reply[0].contains("\"OK\"")) {
			throw new AssertionError("login of " + account + " failed: " + reply[0]);
		}
	}

	/** Waits until the AsyncTask pool is idle and the main looper has nothing left to run (10 s at most). */
	public static void settle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Counts idle readings in a row. Three are needed because a pool task can post to the
		// looper just after one reading saw everything quiet.
		int quiet = 0;
		// counted in steps, not by the clock: Robolectric stands in for System.currentTimeMillis
		for (int step = 0; quiet < 3; step++) {
			// 500 steps of 20 ms sleep come to about 10 s.
			if (step > 500) {
				throw new AssertionError("background work still running after 10 s");
			}
			// Idling first lets results already posted by background tasks run before the check.
			shadowOf(Looper.getMainLooper()).idle();
			boolean idle = pool.getActiveCount() == 0 && pool.getQueue().isEmpty()
					&& shadowOf(Looper.getMainLooper()).isIdle();
			// Any busy reading sets the count back to zero.
			quiet = idle ? quiet + 1 : 0;
			sleep(20);
		}
	}

	/** Idles the main looper until the condition holds (10 s at most), e.g. a reply reached the screen. */
	public static void until(BooleanSupplier condition) {
		// The condition is checked after each idle, so work that finishes on the first pass
		// returns at once.
		for (int step = 0;; step++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// The limit is checked after the condition, so the condition gets 502 tries before the
			// failure.
			if (step > 500) {
				throw new AssertionError("condition not met within 10 s");
			}
			sleep(20);
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// The interrupt flag is restored so the test runner can still see it.
			Thread.currentThread().interrupt();
		}
	}
}
