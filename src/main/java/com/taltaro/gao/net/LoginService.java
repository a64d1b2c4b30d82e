/*
 * Sends login requests to the server, either with a username and password or with a third-party
 * identity, and hands each response straight to the LoginCallback. Each call builds a fresh string
 * map, tags it with phoneType android and starts a new GetMapTask. That task reports back through
 * onResult. Every task this instance starts shares the context and progress bar given at
 * construction.
 */
package com.taltaro.gao.net;

import android.content.Context;
import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.Map;

public class LoginService implements GetMapCallback {

	/**
	 * These are shared by every task this instance starts, so concurrent logins all report to the
	 * same callback and drive the same bar.
	 */
	private Context context;
	private LoginCallback callback;
	private ProgressBar bar;

	public LoginService(Context context, LoginCallback callback, ProgressBar bar) {
		this.context = context;
		this.callback = callback;
		this.bar = bar;
	}

	public void login(String username, String password, String deviceToken) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user", username);
		map.put("password", password);
		map.put("phoneType", "android");
		map.put("deviceToken", deviceToken);
		// The device token travels with the credentials, so one request carries both.
		GetMapTask task = new GetMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoapp/userLogin.do",
				this, context, bar);
		task.execute();
	}

	public void thirdPartyLogin(String thirdPartyId, String userName,
			String userImage, String userGender, String remark,
			String network, String thirdParty) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("thirdPartyId", thirdPartyId);
		map.put("userName", userName);
		map.put("phoneType", "android");
		map.put("userImage", userImage);
		map.put("userGender", userGender);
		map.put("remark", remark);
		map.put("thirdParty", thirdParty);
		// The network argument is sent under the deviceToken key. The thirdParty argument goes
		// under its own key.
		map.put("deviceToken", network);
		GetMapTask task = new GetMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoapp/thirdpartyLoginHandler.do",
				this, context,bar);
		task.execute();
	}

	@Override
	public void onResult(String result, Map<String, String> map) {
		// Forwards result and map unchanged. Any reading of them, including of failures, is left
		// to the LoginCallback.
		callback.onLoginResult(result, map);
	}
}
