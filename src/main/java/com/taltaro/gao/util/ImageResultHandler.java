/*
 * Receives what=2 results on the thread that created it. The message holds only the bitmap, so it
 * is paired with the request removed from the head of loader.queue and attached to that request's
 * view. For every message it then marks the loader ready and calls processNext if pendingCallback
 * is set.
 */
package com.taltaro.gao.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/* *
 * 图片加载的结果处理
 */
class ImageResultHandler extends Handler {

	final ImageLoader loader;

	ImageResultHandler(ImageLoader imageLoader) {
		this.loader = imageLoader;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg != null) {
			switch (msg.what) {
			case 2:// 加载图片并执行完毕
				ImageRequest request = (ImageRequest) loader.queue.remove();
				if (request != null && request.view != null && request.view.getTag() != null) {
					if (request.path != null) {
						if (msg.obj instanceof Bitmap) {
							if (msg.obj != null) {
								Bitmap bitmap = (Bitmap) msg.obj;
								if (request.path.equals((String) request.view.getTag())) {// 视图标签仍对应此路径时才设置图片
									loader.attachBitmap(request.view, bitmap, loader.fromLocal);
									loader.fromLocal = false;
								}

							}
						}
					}
				}
				break;
			}
		}
		loader.ready = true;
		if (loader.pendingCallback != null) {
			loader.processNext();
		}
	}

}
