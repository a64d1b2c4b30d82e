/*
 * Writes one bitmap as a PNG file on whichever thread runs it, creating the directory first and
 * closing the stream in finally. Failures are only printed, so the caller is never told that a
 * save failed.
 */
package com.taltaro.gao.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

final class BitmapSaveTask implements Runnable {

	final File dir;
	final File file;
	final Bitmap bitmap;

	BitmapSaveTask(File dir, File file, Bitmap bitmap) {
		this.dir = dir;
		this.file = file;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		OutputStream out = null;
		try {
			dir.mkdirs();
			out = new FileOutputStream(file);
			if (out != null) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
