/*
 * Handles the QQ user-info reply during third-party login. It takes the openid and token from the
 * activity's Tencent session, and the nickname, photo URL and gender from the response. It sends
 * them to LoginService with the saved device token and login way "1". It then stores the openid,
 * access token and absolute expiry time in PrefsStore. A cancel closes the loading dialog.
 */
package com.taltaro.gao.view.personal1;

import android.view.View;

import com.taltaro.gao.net.LoginService;
import com.taltaro.gao.net.PrefsStore;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QqUserInfoListener implements IUiListener {
	@Override
	public void onComplete(Object response) {
		try {
			// The back layout is hidden before any parsing.
			this.loginActivity.backLayout.setVisibility(View.GONE);
			JSONObject json = (JSONObject) response;
			String openid = this.loginActivity.mTencent.getQQToken().getOpenId();
			// optString gives "" for a missing nickname, but a missing photo or gender makes
			// getString throw. The catch then skips the login request and the stored tokens.
			String nickname = json.optString("nickname");
			String photoSrc = json.getString("figureurl_qq_2");
			// A URL without ".jpg" gets it appended, so "abc" becomes "abc.jpg".
			if (!photoSrc.contains(".jpg")) {
				photoSrc += ".jpg";
			}
			String gender = json.getString("gender");
			String deviceToken = PrefsStore.getInstance(this.loginActivity.context)
					.getString("DEVICETOKEN", this.loginActivity.context);
			// Set on the activity before the call so the same value travels with the request.
			this.loginActivity.loginWay = "1";
			this.loginActivity.loginHttp = new LoginService(this.loginActivity,
					this.loginActivity, null);
			this.loginActivity.loginHttp.thirdPartyLogin(openid, nickname, photoSrc, gender,
					"", deviceToken, this.loginActivity.loginWay);
			PrefsStore.getInstance(this.loginActivity.context).putString("openid", openid,
					this.loginActivity.context);
			PrefsStore.getInstance(this.loginActivity.context).putString("access_token",
					this.loginActivity.mTencent.getQQToken().getAccessToken(), this.loginActivity.context);
			// Seconds left are turned into milliseconds and added to now; 7200 s at time T gives T
			// + 7,200,000. The L makes the multiply use long arithmetic.
			long expiresTime = System.currentTimeMillis()
					+ (this.loginActivity.mTencent.getQQToken().getExpireTimeInSecond() * 1000L);
			PrefsStore.getInstance(this.loginActivity.context).putString("expires_in",
					String.valueOf(expiresTime), this.loginActivity.context);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCancel() {

		if (this.loginActivity.loadingDialog != null) {
			this.loginActivity.loadingDialog.dismiss();
		}

	}

	@Override
	public void onError(UiError arg0) {


	}

	final NGO_Login loginActivity;

	QqUserInfoListener(NGO_Login loginActivity) {
		this.loginActivity = loginActivity;
	}
}
