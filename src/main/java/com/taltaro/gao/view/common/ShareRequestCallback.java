package com.taltaro.gao.view.common;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

/**
 * Upload callback for Common_Picture_Share. A failure is logged and ends the wait dialog.
 */
class ShareRequestCallback extends RequestCallBack<String> {
	 final Common_Picture_Share share;

	 ShareRequestCallback(Common_Picture_Share share) {
		this.share = share;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtils.e("onFailure--"+error+"==msg"+msg);
		share.dismissProgress();
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		
		LogUtils.v("onSuccess==" + responseInfo.result);
		String strTemp = responseInfo.result;
		// The photo is submitted only when the response body contains "key". Any other successful
		// body ends the upload.
		if (strTemp.contains("key")) {

			share.submitPhoto();
		} else {
			share.dismissProgress();
		}
	}
	
}
