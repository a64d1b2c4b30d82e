/*
 * Shared locations built once at class load: an upload base URL, a separator character, and the
 * image, head-image and app folders under external storage.
 */
package com.taltaro.gao.net;

import android.os.Environment;

public class AppPaths {

	public static String serverUrl = "http://uploads.example/";
	public static String separator = "#";

	public static final String imageDir = Environment
			.getExternalStorageDirectory().getPath() + "/gao/images/image/";

	public static String headDir = Environment.getExternalStorageDirectory()
			.getPath() + "/gao/images/head/";

	public static final String appDir = Environment
			.getExternalStorageDirectory().getPath() + "/gao/app";

}
