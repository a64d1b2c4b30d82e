package com.taltaro.gao.util;

import android.graphics.Bitmap;

/**
 * 下载完成后的回调接口函数
 * 
 */
public interface BitmapLoadListener {

	/**
	 * 图片加载成功后，执行此函数，可进行图片的显示操作
	 * 
	 * @param bitmap
	 *            图片对象
	 * @param url
	 *            图片下载地址
	 */
	void onImageLoaded(Bitmap bitmap, String url);
}
