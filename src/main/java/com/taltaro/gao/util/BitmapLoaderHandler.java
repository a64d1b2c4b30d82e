/*
 * Decodes or downloads images on a worker looper and reports each result to loader.resultHandler.
 * A what=1 message carries an ImageRequest: a path containing "sdcard" or "storage" is decoded
 * from disk, other paths are looked up in loader.fileCache by url, and on a miss the bytes come
 * from loader.downloadBytes and are stored in both caches. The bitmap, or null, goes back as a
 * what=2 message, and what=3 quits the looper.
 */
package com.taltaro.gao.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/* *
 * 图片加载处理类
 */
class BitmapLoaderHandler extends Handler {
	final ImageLoader loader;

	public BitmapLoaderHandler(ImageLoader imageLoader, Looper exitLooper) {
		// Handling runs on the given looper's thread, which keeps decoding and downloads off the
		// caller's thread.
		super(exitLooper);
		loader = imageLoader;
	}

	@Override
	public void handleMessage(Message msg) {
		Message resultMsg;
		if (msg != null) {
			switch (msg.what) {
			case 1:// 加载网络或本地图片
				Bitmap bitmap = null;
				if (msg.obj != null && msg.obj instanceof ImageRequest) {
					ImageRequest request = (ImageRequest) msg.obj;
					String path = request.path;
					String url = request.url;
					if (path != null) {
						// 路径含有sdcard或storage时按本地文件解码
						if (path.toLowerCase().contains("sdcard") || path.toLowerCase().contains("storage")) {
							try{
								BitmapFactory.Options opts = new BitmapFactory.Options();
								opts.inSampleSize = 1;
								opts.inJustDecodeBounds = true;
								BitmapFactory.decodeFile(path, opts);
								// Sample size grows with pixel count: a 4000x3000 image gives
								// 12,000,000 / 1,200,000 = 10, which the decoder rounds down to 8.
								// Below 1,200,000 pixels the result is 0, which the decoder treats
								// as 1.
								opts.inSampleSize = (opts.outHeight * opts.outWidth * 1) / 1200000;
								opts.inJustDecodeBounds = false;
								opts.inPurgeable = true;
								bitmap = BitmapFactory.decodeFile(path, opts);
								if(request.thumbWidth != 0 && request.thumbHeight != 0){
									bitmap = ThumbnailUtils.extractThumbnail(bitmap, request.thumbWidth, request.thumbHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
									// This shared flag is read and cleared by ImageResultHandler
									// when it attaches the bitmap.
									loader.fromLocal = true;
								}
							}catch (Exception e) {
								System.out.println("加载本地图片的时候超出内存了");
								bitmap = null;
							}
						} else {
							bitmap = loader.fileCache.getBitmap(url);
						}
						if (bitmap != null) {
							if(request.thumbWidth != 0 && request.thumbHeight != 0){
								// Thumbnails are cached under the path plus both sizes, so
								// "/sdcard/a.jpg" at 100x80 becomes "/sdcard/a.jpg10080". An
								// existing entry is kept.
								if(loader.memoryCache.get(path + request.thumbWidth + request.thumbHeight) == null)
									loader.memoryCache.put(path + request.thumbWidth + request.thumbHeight, bitmap);
							}else{
								if(loader.memoryCache.get(path) == null)
									loader.memoryCache.put(path, bitmap);
							}
						} else {
							// Neither source had the image, so it is downloaded from path, while
							// the file cache still keys it by url.
							try {
								byte[] data = loader.downloadBytes(path);
								if (data != null) {
									BitmapFactory.Options opts = new BitmapFactory.Options();
									opts.inSampleSize = 1;
									opts.inJustDecodeBounds = true;
									BitmapFactory.decodeByteArray(data, 0, data.length, opts);
									opts.inJustDecodeBounds = false;
									opts.inPurgeable = true;
									bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
									if(request.thumbWidth != 0 && request.thumbHeight != 0){
										bitmap = ThumbnailUtils.extractThumbnail(bitmap, request.thumbWidth, request.thumbHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
									}
									if (bitmap != null && path != null) {
										if(request.thumbWidth != 0 && request.thumbHeight != 0)
											loader.memoryCache.put(path + request.thumbWidth + request.thumbHeight, bitmap);
										else
											loader.memoryCache.put(path, bitmap);
										loader.fileCache.putBitmap(url, bitmap);
										System.out.println("存在SD卡的路径" + url);
										loader.fromLocal = true;
										// 告诉朋友圈刷新图片
										Intent intent = new Intent();
										intent.setAction("action.refreshFriend");
										intent.putExtra("image_path", url);
										ImageLoader.appContext.sendBroadcast(intent);
									}
								}
							} catch (OutOfMemoryError e) {
								System.out.println("下载图片的时候超出内存了");
							}
						}
					} else {
						// A null path ends here without sending any result message.
						break;
					}
				}
				if (loader.resultHandler != null) {
					resultMsg = loader.resultHandler.obtainMessage(2, bitmap);
					loader.resultHandler.sendMessage(resultMsg);
				}
				break;
			case 3:// 关闭线程
				// myLooper is this handler's looper, so quitting ends the worker's loop.
				Looper.myLooper().quit();
				break;
			}
		}

	}

}
