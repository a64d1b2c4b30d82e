/*
 * Keeps circular avatars in a soft-reference map keyed by url and starts one BitmapLoadTask per
 * url, registered in tasks so repeated calls don't start it again; roundBitmap crops a bitmap to
 * its centred square and masks that to a circle.
 */
package com.taltaro.gao.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 头像加载工具类
 * 
 */

public class AvatarImageLoader {

	/** 缓存图片的引用 */
	HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	/** 下载任务 */
	HashMap<String, BitmapLoadTask> tasks = new HashMap<String, BitmapLoadTask>();

	/** 缓存图片存放的路径 */
	String cachePath;

	public AvatarImageLoader(Context context) {
		cachePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator+"gao/images/head";
	}

	/**
	 * 加载圆形头像：内存中有就返回，否则启动下载任务（若尚未在下载）并返回null，加载完成后通过回调通知。
	 */
	public Bitmap loadBitmap(String url, BitmapLoadListener listener) {
		if (url == null) {
			return null;
		}
		SoftReference<Bitmap> reference = cache.get(url);
		if (reference != null && reference.get() != null) {
			return reference.get();
		}
		// Only the first caller's listener goes to the task; later calls for a url already in
		// tasks start nothing, and their listeners are not kept.
		if (!tasks.containsKey(url)) {
			BitmapLoadTask task = new BitmapLoadTask(this, url, listener);
			tasks.put(url, task);
			task.execute();
		}
		return null;
	}

	/** 把图片裁成圆形 */
	static Bitmap roundBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawOval(new RectF(0, 0, size, size), paint);
		// SRC_IN keeps bitmap pixels only where the oval drawn before has alpha, which cuts the
		// corners away.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Centres the square crop: a 300x200 bitmap gives size 200, left 50 and top 0, so columns
		// 50 to 250 are kept.
		int left = (bitmap.getWidth() - size) / 2;
		int top = (bitmap.getHeight() - size) / 2;
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size),
				new Rect(0, 0, size, size), paint);
		return output;
	}
}
