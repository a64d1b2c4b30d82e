package com.taltaro.gao.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;

/**
 * 头像加载工具类
 * 
 */

public class HeadImageCache {

	/** 缓存图片的引用 */
	private HashMap<String, Object> cache = new HashMap<String, Object>();

	/** 缓存图片存放的路径 */
	private String cachePath;

	public HeadImageCache(Context context) {
		cachePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator+"gao/images/head";
	}
}
