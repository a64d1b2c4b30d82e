/*
 * Default QQ login callbacks bound to a login activity. Cancel and error close its loading dialog
 * if one is open. A completed response is printed, cast to JSONObject and passed to
 * onJsonComplete, which subclasses override.
 */
package com.taltaro.gao.view.personal1;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class BaseUiListener implements IUiListener {
	final NGO_Login loginActivity;

	BaseUiListener(NGO_Login loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onCancel() {
		if (this.loginActivity.loadingDialog != null) {
			this.loginActivity.loadingDialog.dismiss();
		}
	}

	@Override
	public void onComplete(Object response) {

		System.out.println(response.toString());
		// The cast throws ClassCastException if the response is not a JSONObject.
		this.onJsonComplete((JSONObject) response);

	}

	/**
	 * Does nothing here; subclasses override it to act on a successful response.
	 */
	protected void onJsonComplete(JSONObject response) {

	}

	@Override
	public void onError(UiError e) {
		if (this.loginActivity.loadingDialog != null) {
			this.loginActivity.loadingDialog.dismiss();
		}
	}
}
