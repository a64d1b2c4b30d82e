/*
 * Opens MainActivity1 through Shell on a fresh state, switches the pager to page 1, waits, and
 * keeps that page's view from HomeTabsTest.page. The tests then check that page against
 * ServerRule's data: a subject list, an ad pager and a category tile opening NGO_Search_Result.
 * They also check two ways into NGO_Activity_Home: an invite code typed into a dialog and sent to
 * the server, and a scanned code returned by Common_QrCode_Scanner. Intents are taken with
 * getNextStartedActivity, which consumes them, so each check sees only what its own click started.
 */
package com.taltaro.gao.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.view.common.Common_QrCode_Scanner;
import com.taltaro.gao.view.main.MainActivity1;
import com.taltaro.gao.view.main.NGO_Search_Result;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view.yun2.NGO_Activity_Home;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindTest {
	@Rule
	public ServerRule server = new ServerRule();

	private MainActivity1 main;
	private View find;

	@Before
	public void openDiscover() {
		Shell.fresh();
		main = Shell.launch().get();
		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
		// The page's content is loaded by request, so it is settled before the view is taken.
		ServerRule.settle();
		find = HomeTabsTest.page(main, 1);
	}

	@Test
	public void subjectsAdsAndCategoryTileOpenSearchResults() {
		assertEquals(View.VISIBLE, find.findViewById(R.id.ll_subject).getVisibility());
		// One subject row and one ad page, as the server's data holds.
		assertEquals(1, ((android.widget.ListView) find.findViewById(R.id.list_content)).getAdapter().getCount());
		assertEquals(1, ((ViewPager) find.findViewById(R.id.vPager)).getAdapter().getCount());

		find.findViewById(R.id.rl_wenhua).performClick();
		Intent results = shadowOf(main).getNextStartedActivity();
		assertEquals(NGO_Search_Result.class.getName(), results.getComponent().getClassName());
		// The tile opens a search by type with the keyword "culture".
		assertEquals("culture", results.getStringExtra("keywords"));
		assertEquals("type", results.getStringExtra("searchWay"));
	}

	private void inviteCode(String code) {
		// The rl_personal row opens a dialog whose et_email field takes the code; settle waits for
		// the server's answer.
		find.findViewById(R.id.rl_personal).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_email)).setText(code);
		d.findViewById(R.id.btn_ok).performClick();
		ServerRule.settle();
	}

	@Test
	public void inviteCodeOpensItsEvent() {
		inviteCode("WRONG1");
		assertEquals("邀请码无效", ShadowToast.getTextOfLatestToast());
		// A wrong code only shows the toast, so no activity is started.
		assertEquals(null, shadowOf(main).getNextStartedActivity());

		inviteCode("GZ2026");
		Intent home = shadowOf(main).getNextStartedActivity();
		assertEquals(NGO_Activity_Home.class.getName(), home.getComponent().getClassName());
		// The valid code opens its event, 303, as returned by the server.
		assertEquals("303", home.getStringExtra("eventid"));
	}

	@Test
	public void scannedCodeOpensItsEvent() {
		find.findViewById(R.id.fl1).performClick();
		Intent scan = shadowOf(main).getNextStartedActivity();
		assertEquals(Common_QrCode_Scanner.class.getName(), scan.getComponent().getClassName());
		// The scanner's "result" extra, "302", is used as the event id.
		shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "302"));
		ServerRule.settle();
		Intent home = shadowOf(main).getNextStartedActivity();
		assertEquals(NGO_Activity_Home.class.getName(), home.getComponent().getClassName());
		assertEquals("302", home.getStringExtra("eventid"));
	}
}
