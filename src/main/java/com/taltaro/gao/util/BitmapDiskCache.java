/*
 * Reads and writes bitmaps as files at paths the caller chooses. putBitmap compresses a bitmap as
 * JPEG at quality 100 through a 4096-byte buffered stream, and getBitmap decodes a file back at
 * full size. Instances come only from create, which makes the directory if it is absent and
 * returns null when the result is not a writable directory. Failures are logged rather than
 * thrown, so getBitmap returns null and putBitmap returns normally.
 */
package com.taltaro.gao.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapDiskCache {
	private static final FilenameFilter CACHE_FILE_FILTER = new CacheFileFilter();
	private final File cacheDir;
	private final int maxEntries = 64;
	private int size = 0;
	private int count = 0;
	private long maxSize = 5 * 1024 * 1024;
	private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
	private int quality = 100;
	private final int bufferSize = 4096;

	private final Map<String, String> memoryCache;
	
	private BitmapDiskCache(File cacheDir, long maxSize) {
		// The third constructor argument true makes the map access-ordered, and the wrapper
		// synchronizes each single call.
		memoryCache= Collections.synchronizedMap(new LinkedHashMap<String, String>(32, 0.75f, true));
		this.cacheDir = cacheDir;
		this.maxSize = maxSize;
    }
    
   // Create cache
	public static BitmapDiskCache create(Context context, File file,
			long maxSize) {
		// mkdir creates only the last path element, so if the parent is missing it fails and the
		// check below returns null.
		if (!file.exists()) {file.mkdir();}
		if (!file.isDirectory() || !file.canWrite())
			return null;

		return new BitmapDiskCache(file, maxSize);
	}

	/**
	 * Builds a path under the app's internal cache directory; the file itself is not created here.
	 */
	public static File getCacheFile(Context context, String filename) {
		String root = context.getCacheDir().getPath();
		return new File(root + File.separator + filename);
	}
	
	private boolean writeBitmap(Bitmap bitmap, String path) throws IOException {
		OutputStream os = null;
		try {
			os = new BufferedOutputStream(new FileOutputStream(path), bufferSize);
			// Returns compress's result; the finally block closes the stream even when compress
			// throws, and a failure in close surfaces as IOException.
			return bitmap.compress(compressFormat, quality, os);
		} finally {
			if (os != null) {
				os.close();
			}
		}
	}

	// 取Bitmap
	public Bitmap getBitmap(String path) {
		// 实例化一个BitmapFactory.Options的对象
		BitmapFactory.Options bitmapFatoryOptions = new BitmapFactory.Options();
		// 创建一个Bitmap对象用来保存解析出来的Bitmap图
		Bitmap bitmap = null;
		// 不缩放图片
		bitmapFatoryOptions.inSampleSize = 1;
		// A missing file or an out-of-memory error during decoding is caught and leaves bitmap
		// null, and an undecodable stream also yields null.
		try {
			// 根据路径读取Bitmap对象
			bitmap = BitmapFactory.decodeStream(new FileInputStream(new File(
					path)), null, bitmapFatoryOptions);
		} catch (FileNotFoundException e) {
			System.out.println("此图片/录音在sd卡还不存在");
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	// 存储Bitmap
	public void putBitmap(String path, Bitmap bitmap) {
		try {
			// The boolean from writeBitmap is ignored, so a compression that returns false is not
			// reported to the caller.
			writeBitmap(bitmap, path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
