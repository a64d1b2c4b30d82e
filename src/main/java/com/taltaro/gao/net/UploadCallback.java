package com.taltaro.gao.net;

public interface UploadCallback {
	/**
	 * result is null if the upload threw or the server answered anything but 200.
	 */
	public void onUploadResult(String result, String filePath);
}
