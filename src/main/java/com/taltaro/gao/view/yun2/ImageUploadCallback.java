package com.taltaro.gao.view.yun2;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

/**
 * Upload callback of a schedule page's photo: a reply holding "key" links the photo to the
 * picture wall.
 */
class ImageUploadCallback extends RequestCallBack<String> {
	final PackageScheduleFragment host;

	ImageUploadCallback(PackageScheduleFragment host) {
		this.host = host;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtils.e("onFailure--" + error + "==msg" + msg);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		LogUtils.v("onSuccess==" + responseInfo.result);
		if (responseInfo.result != null && responseInfo.result.contains("key")) {
			host.submitPhoto();
		}
	}
}
