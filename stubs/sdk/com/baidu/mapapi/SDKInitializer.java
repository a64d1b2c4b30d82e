// Stand-in for the Baidu map SDK's SDKInitializer: keeps the application context the map classes load resources with.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static Context context;

	public static void initialize(Context c) {
		// Only the context is kept here; Baidu's initializer also loads the SDK's native
		// libraries.
		context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
	}

	/** The context handed to initialize, or null before it ran. */
	public static Context getContext() {
		return context;
	}
}
