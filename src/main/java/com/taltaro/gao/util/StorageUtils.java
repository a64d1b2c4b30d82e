/*
 * Saves bitmaps under ngo/uploadfile on external storage and checks whether that storage is
 * mounted.
 */
package com.taltaro.gao.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.util.Date;

public class StorageUtils {

	public static final String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();

	public static String saveBitmap(Bitmap bitmap) {
		File dir = new File(externalPath + "/ngo/uploadfile");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The file is named by the current time in milliseconds. The path is returned once the
		// writer thread starts, possibly before the file is written.
		File file = new File(externalPath + "/ngo/uploadfile", (new Date().getTime() + ".jpg"));
		BitmapSaveTask task = new BitmapSaveTask(dir, file, bitmap);
		Thread thread = new Thread(task);
		thread.start();
		return file.getAbsolutePath();
	}

	/**
	 * sd卡是否可用
	 */
	public static boolean isSdCardMounted() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}
}
