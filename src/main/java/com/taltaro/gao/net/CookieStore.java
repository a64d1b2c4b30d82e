/*
 * Keeps string values by key in one private preferences file, which is opened on every call.
 * Writes use commit, so each value is on disk by the time setCookie or removeCookie returns, and
 * the calling thread blocks until then.
 */
package com.taltaro.gao.net;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved login cookie, kept in its own preferences file so it survives until the next start.
 */
public class CookieStore {
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("cookie_store", 0);
	}

	/**
	 * A missing key reads as "".
	 */
	public static String getCookie(String key, Context context) {
		return prefs(context).getString(key, "");
	}

	public static void setCookie(String key, String value, Context context) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static void removeCookie(String key, Context context) {
		prefs(context).edit().remove(key).commit();
	}
}
