// Stand-in for the QQ open SDK's Tencent: QQ sign-in, answering as a user who cancelled unless a test supplies an account.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * No QQ app is here, so a sign-in answers as a user who cancelled, unless a test's own call to
 * setAccount supplied the account that signs in. Answers arrive on the main thread.
 */
public class Tencent {

	/** The one token kept for an app id in this process, shared by every instance of that id. */
	private static final Map<String, QQToken> sessions = new HashMap<String, QQToken>();

	private static String accountOpenId, accountToken;
	private static long accountExpiresIn;
	private static JSONObject accountProfile;

	private final QQToken token;

	private Tencent(QQToken token) {
		this.token = token;
	}

	/** For tests only (the app never calls it): the QQ account a sign-in completes with, and its profile. */
	public static synchronized void setAccount(String openId, String accessToken, long expiresInSeconds, JSONObject profile) {
		accountOpenId = openId;
		accountToken = accessToken;
		accountExpiresIn = expiresInSeconds;
		accountProfile = profile;
	}

	/** For tests only: no account, sign-ins are cancelled again. */
	public static synchronized void clearAccount() {
		setAccount(null, null, 0, null);
	}

	/** The profile of the account signed in with this token, or null when the token is not that account's. */
	public static synchronized JSONObject profileFor(QQToken token) {
		if (accountOpenId == null || !token.isSessionValid() || !accountOpenId.equals(token.getOpenId())
				|| !accountToken.equals(token.getAccessToken())) {
			return null;
		}
		try {
			return new JSONObject(accountProfile == null ? "{}" : accountProfile.toString()).put("ret", 0);
		} catch (JSONException e) {
			return null;
		}
	}

	public static synchronized Tencent createInstance(String appId, Context context) {
		QQToken token = sessions.get(appId);
		if (token == null) {
			token = new QQToken();
			sessions.put(appId, token);
		}
		return new Tencent(token);
	}

	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	public QQToken getQQToken() {
		return token;
	}

	public void setOpenId(String openId) {
		token.setOpenId(openId);
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken, expiresIn);
	}

	/**
	 * The activity and scope are ignored and no sign-in screen opens. The listener is answered
	 * straight away, whereas the SDK starts QQ or a web sign-in and answers only after the
	 * activity hands its result to Tencent.onActivityResultData.
	 */
	public int login(Activity activity, String scope, final IUiListener listener) {
		final JSONObject answer;
		synchronized (Tencent.class) {
			if (accountOpenId == null) {
				answer = null;
			} else {
				token.setOpenId(accountOpenId);
				token.setAccessToken(accountToken, String.valueOf(accountExpiresIn));
				JSONObject json = new JSONObject();
				try {
					json.put("ret", 0).put("openid", accountOpenId).put("access_token", accountToken)
							.put("expires_in", String.valueOf(accountExpiresIn));
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
				answer = json;
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (answer == null) {
					listener.onCancel();
				} else {
					listener.onComplete(answer);
				}
			}
		});
		return 0;
	}
}
