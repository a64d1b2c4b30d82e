/*
 * Bundles one image load: the target view, the source path, the file-cache key and an optional
 * thumbnail size, where a size of 0 means no thumbnail is made.
 */
package com.taltaro.gao.util;

import android.view.View;

/*** 图片请求类** 把所有需要加载的图片封装成一个对象，然后放入队列中，进行加载 */
class ImageRequest {

	final ImageLoader loader;
	
	View view;
	
	// 本地图片路径或网络图片地址
	String path;
	
	// SD卡缓存中的路径
	String url;
	
	// 记录数据位置
	int index;

	// 生成的缩略图的大小
	int thumbWidth;
	int thumbHeight;

	ImageRequest(ImageLoader imageLoader, View imageView, String imagePath, String cachePath, int position) {
		loader = imageLoader;
		thumbWidth = 0;
		thumbHeight = 0;
		view = imageView;
		path = imagePath;
		url = cachePath;
		index = position;
	}
}
