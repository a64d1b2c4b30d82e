/*
 * Once QQ login completes, asks the login activity to fetch the QQ user's profile.
 */
package com.taltaro.gao.view.personal1;

import org.json.JSONObject;

class LoginSuccessListener extends BaseUiListener {
	final NGO_Login loginActivity2;

	LoginSuccessListener(NGO_Login loginActivity) {
		super(loginActivity);
		this.loginActivity2 = loginActivity;
	}

	@Override
	protected void onJsonComplete(JSONObject json) {
		loginActivity2.requestQqUserInfo();
	}
	
}
