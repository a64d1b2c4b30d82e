/*
 * Singleton that shows url images in views. displayImage serves memory-cache hits at once;
 * otherwise it sets the default image and queues an ImageRequest. processNext hands the head of
 * the queue to a HandlerThread through BitmapLoaderHandler, one request at a time as gated by
 * ready, and ImageResultHandler takes results back. The caches and the queue are shared with these
 * package-private classes.
 */
package com.taltaro.gao.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.HandlerThread;
import android.util.LruCache;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.taltaro.gao.net.AppPaths;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 图片加载类：请求排队，由后台线程逐个加载（内存缓存、SD卡缓存、网络），结果回到主线程显示。
 * 加载完成前和失败时显示默认图片。ImageView显示为图片，其他View（如布局）显示为背景。
 */
public class ImageLoader {

	private static ImageLoader instance;

	static Context appContext;

	final LruCache<String, Bitmap> memoryCache;

	BitmapDiskCache fileCache;

	final Queue<ImageRequest> queue = new LinkedList<ImageRequest>();

	ImageResultHandler resultHandler;

	private BitmapLoaderHandler loaderHandler;

	// 后台线程空闲，可以发送下一个请求
	boolean ready = true;

	boolean fromLocal = false;

	// 队列中有等待的请求时不为null
	Object pendingCallback;

	private ImageLoader(Context context) {
		// The application context is kept, so the singleton holds on to no activity.
		appContext = context.getApplicationContext();
		// The memory cache is capped at an eighth of the heap limit, counted in bytes through
		// getByteCount; a 64 MB heap gives 8 MB.
		memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
		File dir = new File(AppPaths.headDir);
		dir.mkdirs();
		fileCache = BitmapDiskCache.create(appContext, dir, 10 * 1024 * 1024);
		// If create returns null for the head directory, the app's cache directory is used with
		// the same 10 MB limit.
		if (fileCache == null) {
			fileCache = BitmapDiskCache.create(appContext, appContext.getCacheDir(), 10 * 1024 * 1024);
		}
		resultHandler = new ImageResultHandler(this);
		HandlerThread thread = new HandlerThread("ImageLoader");
		thread.start();
		loaderHandler = new BitmapLoaderHandler(this, thread.getLooper());
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	public static ImageLoader get(Context context) {
		return getInstance(context);
	}

	public void display(View view, String url, int defaultRes) {
		displayImage(view, url, defaultRes);
	}

	/**
	 * @param defaultRes 加载前和失败时的默认图片，-1表示不设置
	 */
	public void displayImage(View view, String url, int defaultRes) {
		if (view == null) {
			return;
		}
		// The tag records the url the view last asked for, and it is set before any early return.
		view.setTag(url);
		Bitmap bitmap = url == null ? null : memoryCache.get(url);
		if (bitmap != null) {
			attachBitmap(view, bitmap, false);
			return;
		}
		if (defaultRes != -1) {
			if (view instanceof ImageView) {
				((ImageView) view).setImageResource(defaultRes);
			} else {
				view.setBackgroundResource(defaultRes);
			}
		}
		// Null or blank urls stop here, after the default image has been set.
		if (url == null || url.trim().length() == 0) {
			return;
		}
		// SD卡缓存文件与DrawableLoader相同：头像目录下以地址最后一段命名
		String[] segments = url.split("\\/");
		// For a url ending in /img/a.jpg, the cache file is headDir + "a.jpg".
		String cachePath = AppPaths.headDir + segments[segments.length - 1];
		queue.add(new ImageRequest(this, view, url, cachePath, 0));
		pendingCallback = url;
		processNext();
	}

	/** 后台线程空闲时把队首请求交给它 */
	void processNext() {
		if (!ready) {
			return;
		}
		// peek leaves the request at the head, so it stays queued while the background thread
		// works on it; ready stays false until it is set again elsewhere.
		ImageRequest request = queue.peek();
		if (request == null) {
			pendingCallback = null;
			return;
		}
		ready = false;
		loaderHandler.sendMessage(loaderHandler.obtainMessage(1, request));
	}

	void attachBitmap(View view, Bitmap bitmap, boolean fromLocal) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
		}
		// Memory-cache hits pass false and appear without the 300 ms fade.
		if (fromLocal) {
			// 新加载的图片淡入
			AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
			fadeIn.setDuration(300);
			view.startAnimation(fadeIn);
		}
	}

	/** 下载图片数据，失败返回null */
	byte[] downloadBytes(String url) {
		HttpURLConnection conn = null;
		try {
			// 清除缓存会删除头像目录，写入SD卡缓存前重新创建
			new File(AppPaths.headDir).mkdirs();
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			// Any status other than 200, and any exception, yields null; the whole body is held in
			// memory.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
