// Stand-in for ShareSDK's ShareSDK entry class: set up, and the platforms by name.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;

public class ShareSDK {

	private static Context context;

	/**
	 * Only keeps the context getPlatform falls back to; no platform configuration is loaded.
	 */
	public static void initSDK(Context c) {
		context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
	}

	/** The platform of that name, or null for one this stand-in does not have. */
	public static Platform getPlatform(Context c, String name) {
		if (SinaWeibo.NAME.equals(name)) {
			return new SinaWeibo(c != null ? c : context);
		}
		return null;
	}
}
