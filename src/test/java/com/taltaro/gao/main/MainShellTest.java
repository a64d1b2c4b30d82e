/*
 * Robolectric tests of MainActivity1 as a shell. It has a sliding menu fragment behind, a content
 * frame whose fragment the menu entries swap, and an action bar with navigation and search. Each
 * test resets state with Shell.fresh(), launches through the launch screen with Shell.launch(),
 * and clears location properties afterwards. Login-gated entries go through NGO_Login and come
 * back through an activity result that the test delivers with receiveResult. ServerRule.settle
 * drains pending work before fragments are checked.
 */
package com.taltaro.gao.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.view.main.Fragment_EventRemind;
import com.taltaro.gao.view.main.Fragment_Menu;
import com.taltaro.gao.view.main.MainActivity1;
import com.taltaro.gao.view.main.MainTabFragment;
import com.taltaro.gao.view.main.MyMessageFragment;
import com.taltaro.gao.view.main.NGO_Search;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view.personal1.NGO_Login;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
	@Rule
	public ServerRule server = new ServerRule();

	@Before
	public void firstEntry() {
		Shell.fresh();
	}

	@After
	public void noLocation() {
		Shell.clearLocation();
	}

	/**
	 * Returns the fragment currently in the content frame, which is the one the chosen menu entry
	 * put there.
	 */
	private static Fragment content(MainActivity1 main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	@Test
	public void launchOpensHomeTabsWithMenuBehindAtLocatedCity() {
		// With the device in 北京市, the full name goes into the location preferences and navigation
		// selects index 1, while AppConstants.city holds 北京.
		Shell.locatedIn("北京市", 39.91, 116.40);
		MainActivity1 main = Shell.launch().get();

		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.menu_frame) instanceof Fragment_Menu);
		assertTrue(content(main) instanceof MainTabFragment);
		assertTrue(Shell.texts(main.findViewById(R.id.tabs)).containsAll(java.util.Arrays.asList("我的活动", "发现")));
		assertEquals("北京市", RuntimeEnvironment.getApplication().getSharedPreferences("location", 0).getString("city", ""));
		assertEquals(1, main.getActionBar().getSelectedNavigationIndex());
		assertEquals("北京", AppConstants.city);
		// the menu lies behind: hidden until the home button opens it
		assertTrue(!main.getSlidingMenu().isMenuShowing());
		shadowOf(main).clickMenuItem(android.R.id.home);
		assertTrue(main.getSlidingMenu().isMenuShowing());
	}

	@Test
	public void loginGatedEntryOpensLoginAndComesBackToIt() {
		MainActivity1 main = Shell.launch().get();
		ListView menu = (ListView) main.findViewById(R.id.left_drawer);

		// Entry 0 needs a login. Without one it starts NGO_Login with slideindex 0, the entry to
		// return to afterwards.
		shadowOf(menu).performItemClick(0);
		Intent cards = shadowOf(main).getNextStartedActivity();
		assertEquals(NGO_Login.class.getName(), cards.getComponent().getClassName());
		assertEquals(0, cards.getIntExtra("slideindex", -1));

		// Entry 3 is gated the same way, and the content stays on the home tabs until the login
		// succeeds.
		shadowOf(menu).performItemClick(3);
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(NGO_Login.class.getName(), login.getComponent().getClassName());
		assertEquals(3, login.getIntExtra("slideindex", -1));
		assertTrue(content(main) instanceof MainTabFragment);

		NGO_Login screen = Robolectric.buildActivity(NGO_Login.class, login).setup().get();
		((EditText) screen.findViewById(R.id.et_username)).setText("10002");
		((EditText) screen.findViewById(R.id.et_password)).setText("wang456");
		screen.findViewById(R.id.btn_login).performClick();
		// until waits for the login screen to finish, after which its result code must be
		// RESULT_OK.
		ServerRule.until(screen::isFinishing);
		ShadowActivity done = shadowOf(screen);
		assertEquals(Activity.RESULT_OK, done.getResultCode());

		// Delivering the result opens the entry named by slideindex 3, which shows
		// MyMessageFragment titled 我的消息.
		shadowOf(main).receiveResult(login, done.getResultCode(), done.getResultIntent());
		ServerRule.settle();
		assertTrue(content(main) instanceof MyMessageFragment);
		assertEquals("我的消息", main.getTitle().toString());
	}

	@Test
	public void homeSearchIconOpensSearch() {
		MainActivity1 main = Shell.launch().get();
		shadowOf(main).clickMenuItem(R.id.action_search);
		assertEquals(NGO_Search.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void screenLeftForAnotherComesBackToItsOwnEntry() {
		MainActivity1 main = Shell.launch().get();
		// Entry 2 opens the reminders without any login.
		shadowOf((ListView) main.findViewById(R.id.left_drawer)).performItemClick(2);
		ServerRule.settle();
		assertTrue(content(main) instanceof Fragment_EventRemind);

		// reminders' search sets the entry the menu opens at when the main screen is made again
		shadowOf(main).clickMenuItem(R.id.action_search);
		assertEquals(NGO_Search.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// A new MainActivity1 built without an intent opens at the entry the reminders' search
		// set, not at the home tabs.
		MainActivity1 again = Robolectric.buildActivity(MainActivity1.class).setup().get();
		ServerRule.settle();
		assertTrue(content(again) instanceof Fragment_EventRemind);
	}
}
