package com.taltaro.gao.util;

import android.graphics.drawable.Drawable;

/**
 * 图片下载完成后的回调接口
 */
public interface ImageLoadListener {

	void onImageLoaded(Drawable drawable, String url);
}
