// Stand-in for the QQ open SDK's UserInfo: the profile of the QQ user a token belongs to.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class UserInfo {

	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	/** The profile, or an error when the token is not a signed-in account's. Answers on the main thread. */
	public void getUserInfo(final IUiListener listener) {
		// Uses Tencent's test account profile; the SDK fetches the profile from QQ's servers.
		final JSONObject profile = Tencent.profileFor(token);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (profile != null) {
					listener.onComplete(profile);
				} else {
					listener.onError(new UiError(-1, "access token invalid", null));
				}
			}
		});
	}
}
