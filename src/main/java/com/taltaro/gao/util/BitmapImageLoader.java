/*
 * Each url gets at most one AsyncTask at a time, tracked in loading. The task reads a file named
 * after the url's last path segment, downloads it there on a miss, scales it, and caches it before
 * notifying.
 */
package com.taltaro.gao.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.taltaro.gao.net.AppPaths;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 按指定宽度等比缩放的图片加载：内存中有就返回，否则后台加载（SD卡缓存或网络）并返回null，
 * 加载完成后通过回调通知。
 */
public class BitmapImageLoader {

	private HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	private HashSet<String> loading = new HashSet<String>();

	private int width;

	public BitmapImageLoader(Context context, int width) {
		this.width = width;
	}

	public Bitmap loadBitmap(final String url, final BitmapLoadedListener listener) {
		if (url == null) {
			return null;
		}
		SoftReference<Bitmap> reference = cache.get(url);
		if (reference != null && reference.get() != null) {
			return reference.get();
		}
		// add returns false while a load for this url is running, so only the first caller's
		// listener is notified.
		if (loading.add(url)) {
			new AsyncTask<Void, Void, Bitmap>() {
				@Override
				protected Bitmap doInBackground(Void... params) {
					try {
						String[] urlSplit = url.split("\\/");
						String path = AppPaths.headDir + urlSplit[urlSplit.length - 1];
						Bitmap bitmap = BitmapFactory.decodeFile(path);
						if (bitmap == null) {
							FileUtil.saveStream(path, (InputStream) new URL(url).getContent());
							bitmap = BitmapFactory.decodeFile(path);
						}
						if (bitmap == null || width <= 0) {
							return bitmap;
						}
						// Keeps the aspect ratio: an 800x600 image at width 400 becomes 400x300.
						int height = bitmap.getHeight() * width / bitmap.getWidth();
						return Bitmap.createScaledBitmap(bitmap, width, height, true);
					} catch (Exception e) {
						e.printStackTrace();
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
					return null;
				}

				@Override
				protected void onPostExecute(Bitmap bitmap) {
					// Cleared on failure too, so a later call retries; the listener is called only
					// when a bitmap came back.
					loading.remove(url);
					if (bitmap != null) {
						cache.put(url, new SoftReference<Bitmap>(bitmap));
						listener.onImage_height_Loaded(bitmap, url);
					}
				}
			}.execute();
		}
		return null;
	}
}
