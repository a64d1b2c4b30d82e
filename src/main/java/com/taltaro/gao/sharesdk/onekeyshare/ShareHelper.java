/*
 * Wraps the share SDK's initialization in a single static call that takes a context.
 */
package com.taltaro.gao.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

/**
 * 分享SDK初始化
 */
public class ShareHelper {

	public static void init(Context context) {
		ShareSDK.initSDK(context);
	}
}
