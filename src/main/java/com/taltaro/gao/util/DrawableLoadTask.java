/*
 * Loads one Drawable off the UI thread for DrawableLoader. It reads the cached file named after
 * the URL's last path segment; if that gives nothing, it downloads the URL into that file through
 * FileUtil.saveStream and reads it again. onPostExecute always removes the URL from the owner's
 * loadingTasks. For a non-null result it then stores a soft reference in drawableCache and calls
 * the listener, so later requests can be served from memory while the drawable stays reachable.
 */
package com.taltaro.gao.util;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 图片加载任务，继承AsyncTask。每生成此对象，就启动一个异步任务，
 * 加载图片
 * 
 */
final class DrawableLoadTask extends AsyncTask<Void, Void, Drawable> {
	final DrawableLoader owner;

	/* 下载图片的地址 */
	private String url;

	/* 下载完之后，对图片的处理放到回调函数 */
	private ImageLoadListener listener;

	/**
	 * 构造方法
	 * 
	 * @param imgLoader
	 *            所属的图片加载器
	 * @param url
	 *            下载图片地址
	 * @param listener
	 *            下载完成后的回调函数
	 */
	public DrawableLoadTask(DrawableLoader imgLoader, String url,
			ImageLoadListener listener) {
		super();
		this.owner = imgLoader;
		this.url = url;
		this.listener = listener;
	}

	/**
	 * 此方法在后台执行，不能进行修改UI的操作 加载图片
	 * 
	 * @param param
	 *            不需要
	 * @return 返回一个Drawable对象
	 */
	protected Drawable loadDrawable(Void... param) {
		try {
			Drawable drawable = null;

			// 文件名称
			String[] urlSplit = url.split("\\/");
			String fileName = urlSplit[urlSplit.length - 1];
			String path = owner.cachePath + File.separator
					+ fileName; // 下载图片的路径
			System.out.println("path " + path);
			// createFromPath returns null both when the file is missing and when it cannot be
			// decoded, and either case leads to a download to that same path.
			drawable = Drawable.createFromPath(path);
			// 本地没有该图片
			if (drawable == null) {
				System.out.println("url " + url);
				// 下载图片并保存到缓存目录
				FileUtil.saveStream(path,
						(InputStream) new URL(url).getContent());
				drawable = Drawable.createFromPath(path);
			}
			return drawable;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			// OutOfMemoryError is caught here too, so an image too large to decode ends as a null
			// result instead of ending the task with an error.
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 此方法在doInBackground方法调用结束后执行，将参数设为doInBackground方法的返回值，
	 * 此方法可以修改UI
	 * 
	 * @param drawable
	 */
	protected void deliverDrawable(Drawable drawable) {
		super.onPostExecute(drawable);
		// 移除加载头像的任务
		owner.loadingTasks.remove(url);

		if (drawable != null) {
			// 放入缓存中，需转化为软引用
			owner.drawableCache.put(url, new SoftReference<Drawable>(drawable));

			// 回调
			listener.onImageLoaded(drawable, url);
		}
	}

	@Override
	protected Drawable doInBackground(Void... params) {
		return loadDrawable(params);
	}

	@Override
	protected void onPostExecute(Drawable result) {
		deliverDrawable(result);
	}

}
