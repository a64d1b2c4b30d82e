/*
 * Loads one avatar bitmap off the UI thread for AvatarImageLoader. It first decodes a cached file
 * named after the URL's last path segment; if that fails, it downloads the URL into that file and
 * decodes it again, and in both cases it passes the result through AvatarImageLoader.roundBitmap.
 * In onPostExecute it removes its URL from the owner's tasks map. For a non-null bitmap it then
 * stores a soft reference in the owner's cache and calls the listener.
 */
package com.taltaro.gao.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 头像加载任务，继承AsyncTask。每生成此对象，就启动一个异步任务，
 * 加载头像图片
 *
 */
final class BitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {
	final AvatarImageLoader owner;

	private String url; // 下载图片的地址

	private BitmapLoadListener listener; // 下载完之后，对图片的处理放到回调函数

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
	public BitmapLoadTask(AvatarImageLoader imgLoader, String url,
			BitmapLoadListener listener) {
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
	 * @return 返回一个Bitmap对象
	 */
	protected Bitmap loadBitmap(Void... param) {
		try {
			Bitmap bitmap = null;
			// 文件名称
			String[] urlSplit = url.split("\\/");
			// The cache file name is the text after the last slash, e.g. a URL ending in
			// /img/a1.png is cached as a1.png, so two URLs with the same last segment share one
			// file.
			String fileName = urlSplit[urlSplit.length - 1];
			String path = owner.cachePath + File.separator + fileName; // 下载图片的路径
			System.out.println("path " + path);
			bitmap = BitmapFactory.decodeFile(path); // 根据图片的路径获取图片的Bitmap对象
			if (bitmap == null) {
				System.out.println("url " + url);
				FileUtil.saveStream(path,(InputStream) new URL(url).getContent());
				bitmap = BitmapFactory.decodeFile(path);
				bitmap = AvatarImageLoader.roundBitmap(bitmap);
			} else {
				bitmap = AvatarImageLoader.roundBitmap(bitmap);
			}
			return bitmap;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Any exception yields null, which deliverBitmap treats as no image: the task is removed,
		// but nothing is cached and the listener is not called.
		return null;
	}

	/**
	 * 此方法在doInBackground方法调用结束后执行，将参数设为doInBackground方法的返回值，
	 * 此方法可以修改UI
	 * 
	 * @param bitmap
	 */
	protected void deliverBitmap(Bitmap bitmap) {
		super.onPostExecute(bitmap);
		// 移除加载头像的任务
		owner.tasks.remove(url);

		if (bitmap != null) {
			// 放入缓存中，需转化为软引用
			owner.cache.put(url, new SoftReference<Bitmap>(bitmap));

			// 回调
			listener.onImageLoaded(bitmap, url);
		}
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return loadBitmap(params);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		deliverBitmap(result);
	}

}
