/*
 * Reports each share outcome with a short toast on the platform's context: one message each for
 * success, failure and cancel. The listener holds no state, so a single instance can serve any
 * number of shares.
 */
package com.taltaro.gao.sharesdk.onekeyshare;

import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 分享结果提示
 */
public class ShareActionListener implements PlatformActionListener {

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		Toast.makeText(platform.getContext(), "分享成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		Toast.makeText(platform.getContext(), "分享失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Toast.makeText(platform.getContext(), "取消分享", Toast.LENGTH_SHORT).show();
	}
}
