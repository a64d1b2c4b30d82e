/*
 * Turns the QQ user-info reply into a third-party login. It takes the open ID from the manager's
 * Tencent token, and the nickname, avatar URL and gender from the reply. It then sets loginWay to
 * "1" and sends them through a new LoginService whose callback is the LoginManager.
 */
package com.taltaro.gao.util;

import com.taltaro.gao.data_model.UserModel;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.LoginService;
import com.taltaro.gao.net.PrefsStore;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QqUserInfoListener implements IUiListener {

    final LoginManager loginManager;

    QqUserInfoListener(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void onComplete(Object response) {
        try {
            // A missing key throws JSONException, which is only logged, so in that case no request
            // is sent and loginFinished is unchanged.
            JSONObject data = (JSONObject) response;
            String uid = loginManager.tencent.getQQToken().getOpenId();
            String name = data.getString("nickname");
            String iconURL = data.getString("figureurl_qq_2");
            // Same .jpg rule as the Weibo path in LoginManager.onComplete.
            if(!iconURL.contains(".jpg")){
            	iconURL = iconURL + ".jpg";
    		}
            // Gender is passed on as QQ sends it, whereas the Weibo path maps it to 男 or 女.
            String gender = data.getString("gender");
            String deviceToken = PrefsStore.getInstance(loginManager.context).getString("DEVICETOKEN", loginManager.context);
            loginManager.loginWay = "1";
            loginManager.loginRequest = new LoginService(loginManager.context, loginManager, null);
            // The description is sent empty; the server's reply reaches
            // LoginManager.onLoginResult.
            loginManager.loginRequest.thirdPartyLogin(uid, name, iconURL, gender, "", deviceToken, loginManager.loginWay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(UiError errorResponse) {
    	AppConstants.loginFinished = true;
		// On error the saved user is replaced with a fresh UserModel and login_status is left as
		// it was, unlike onCancel.
		PrefsStore.getInstance(loginManager.context).saveUser(loginManager.context, new UserModel());
    }

    @Override
    public void onCancel() {
    	AppConstants.loginFinished = true;
		PrefsStore.getInstance(loginManager.context).putBoolean("login_status",false, loginManager.context);
    }
}
