/*
 * Hands out Drawables by URL from a memory cache of soft references, falling back to an
 * asynchronous DrawableLoadTask that reads or fills a file cache on external storage. loadDrawable
 * returns at once, either with a cached drawable or with null while a load runs; the result
 * reaches the listener later. loadingTasks keeps one task per URL, so a repeat request during a
 * load starts no new task and its listener is never called.
 */
package com.taltaro.gao.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 图片加载，包含下载图片功能、缓存图片功能。
 * 
 */
public class DrawableLoader {
	/** 缓存图片的引用 */
	HashMap<String, SoftReference<Drawable>> drawableCache = new HashMap<String, SoftReference<Drawable>>();

	/** 下载任务 */
	HashMap<String, DrawableLoadTask> loadingTasks = new HashMap<String, DrawableLoadTask>();

	/** 缓存图片存放的路径 */
	String cachePath;

	public DrawableLoader(Context context) {
		cachePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator + "gao/images/head";
	}

	/**
	 * 加载图片，先从内存中寻找图片，如果存在就返回。<br>
	 * 如果不存在，且SD卡可用，就启动下载任务（若尚未在下载），并返回null，加载完成后通过回调通知。<br>
	 * 
	 * @param url
	 *            图片的下载地址
	 * @param listener
	 *            加载完成后的回调
	 * @return 图片对象
	 */
	public Drawable loadDrawable(String url,
			ImageLoadListener listener) {

		if (url == null) {
			return null;
		}
		// 如果缓存中有相应的图片，直接返回
		if (drawableCache.containsKey(url)) {
			SoftReference<Drawable> softReference = drawableCache.get(url);
			// The garbage collector may have cleared the soft reference; in that case the code
			// falls through and loads the image again.
			Drawable drawable = softReference.get();
			if (drawable != null)
				return drawable;
		}

		// 没有SDCard的时候不进行图片下载和缓存的保存操作
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			return null;

		// 缓存中没有，则需要从互联网上下载
		if (!loadingTasks.containsKey(url)) {
			// 如果没有正在下载当前图片的任务，那么就启动一个新的任务
			System.out.println("从网络下载图片");
			System.out.println("下载的图片的路径：" + url);
			DrawableLoadTask task = new DrawableLoadTask(this, url, listener);
			task.execute();
			loadingTasks.put(url, task);
		}
		return null;
	}
}
