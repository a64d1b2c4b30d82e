/*
 * Receives BitmapImageLoader's scaled bitmap with its url, called on the main thread.
 */
package com.taltaro.gao.util;

import android.graphics.Bitmap;

/**
 * 按宽度缩放的图片加载完成后的回调接口
 */
public interface BitmapLoadedListener {

	void onImage_height_Loaded(Bitmap bitmap, String url);
}
