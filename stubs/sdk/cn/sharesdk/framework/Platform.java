// Stand-in for ShareSDK's Platform: a social network account (sign-in, profile, share).
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * No network app or web page is here, so a profile request or share answers as a user who cancelled
 * signing in, unless a test's own call to setAccount supplied the account of that platform. Listeners
 * hear back on the main thread.
 */
public abstract class Platform {

	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	private static final Map<String, HashMap<String, Object>> accounts = new HashMap<String, HashMap<String, Object>>();

	private final Context context;
	private PlatformActionListener listener;

	protected Platform(Context context) {
		this.context = context;
	}

	public abstract String getName();

	public Context getContext() {
		return context;
	}

	/** For tests only (the app never calls it): the signed-in user of a platform, as its profile fields; null signs out. */
	public static synchronized void setAccount(String platformName, HashMap<String, Object> profile) {
		if (profile == null) {
			accounts.remove(platformName);
		} else {
			accounts.put(platformName, new HashMap<String, Object>(profile));
		}
	}

	private static synchronized HashMap<String, Object> account(String platformName) {
		HashMap<String, Object> a = accounts.get(platformName);
		return a == null ? null : new HashMap<String, Object>(a);
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** No single-sign-on app is here, so the setting changes nothing. */
	public void SSOSetting(boolean disable) {
	}

	/** The profile of account (null: the signed-in user). */
	public void showUser(String account) {
		HashMap<String, Object> profile = account(getName());
		// A named account that differs from the stored profile's id is an error; with no stored
		// profile every request, named or not, answers as cancelled.
		if (profile != null && account != null && !account.equals(String.valueOf(profile.get("id")))) {
			answer(ACTION_USER_INFOR, null, new IllegalArgumentException("no such user: " + account));
			return;
		}
		answer(ACTION_USER_INFOR, profile, null);
	}

	/** Posts the content as the signed-in user; the result holds the fields posted. */
	public void share(ShareParams params) {
		HashMap<String, Object> result = null;
		if (account(getName()) != null) {
			result = new HashMap<String, Object>(params.fields);
		}
		answer(ACTION_SHARE, result, null);
	}

	private void answer(final int action, final HashMap<String, Object> result, final Throwable error) {
		final PlatformActionListener l = listener;
		if (l == null) {
			return;
		}
		// Every answer is posted, never delivered during the call, so a test must idle the main
		// looper before checking what the listener heard.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (error != null) {
					l.onError(Platform.this, action, error);
				} else if (result == null) {
					l.onCancel(Platform.this, action);
				} else {
					l.onComplete(Platform.this, action, result);
				}
			}
		});
	}

	/** The content of a share. */
	public static class ShareParams {
		final HashMap<String, Object> fields = new HashMap<String, Object>();

		public void setTitle(String title) {
			fields.put("title", title);
		}

		public void setText(String text) {
			fields.put("text", text);
		}

		public void setUrl(String url) {
			fields.put("url", url);
		}

		public void setComment(String comment) {
			fields.put("comment", comment);
		}

		public void setImagePath(String imagePath) {
			fields.put("imagePath", imagePath);
		}
	}
}
