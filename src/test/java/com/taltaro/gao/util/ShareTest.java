/*
 * Calls EventHelper.share the way the event screens do, picks the first entry of the list dialog
 * and reads the toast. With no SinaWeibo account set, sharing is cancelled. Once an account with
 * an id is set, it succeeds. The account is cleared after each test so it does not carry over.
 */
package com.taltaro.gao.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.taltaro.gao.net.EventHelper;

import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;

/** Sharing an event through the one-key share list, as the event screens call it. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@After
	public void signOut() {
		// A null account signs the platform out, so the next test starts signed out again.
		Platform.setAccount(SinaWeibo.NAME, null);
	}

	private String shareToWeibo() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EventHelper.share(activity, "分享个不错的活动给你", "我发现一个不错的活动！", "/sdcard/gao/images/head/ev301_b.png",
				"http://app.example/event?code=1");
		// share shows a list dialog, and its first entry must be SinaWeibo's label.
		AlertDialog list = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("新浪微博", list.getListView().getAdapter().getItem(0));
		shadowOf(list).clickOnItem(0);
		// Idling runs the share callback, which shows the result toast.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void sharedWhenSignedInCancelledOtherwise() {
		// Signed out first: the toast reports a cancelled share. Then an account with an id is set
		// and the same share succeeds.
		assertEquals("取消分享", shareToWeibo());
		HashMap<String, Object> account = new HashMap<String, Object>();
		account.put("id", "u1");
		Platform.setAccount(SinaWeibo.NAME, account);
		assertEquals("分享成功", shareToWeibo());
	}
}
