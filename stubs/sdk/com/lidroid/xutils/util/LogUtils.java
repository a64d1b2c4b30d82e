// Stand-in for xUtils' LogUtils: logs through android.util.Log, tagged with the calling class.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	private static String tag() {
		StackTraceElement[] trace = new Throwable().getStackTrace();
		if (trace.length < 3) {
			return "LogUtils";
		}
		String cls = trace[2].getClassName();
		// Lacks the (L:line) suffix xUtils adds to the tag.
		return cls.substring(cls.lastIndexOf('.') + 1) + "." + trace[2].getMethodName();
	}

	public static void v(String msg) {
		Log.v(tag(), String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(tag(), String.valueOf(msg));
	}
}
