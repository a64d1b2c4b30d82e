/*
 * Adapts the QQ SDK's IUiListener callbacks for login through the shared LoginManager's context. A
 * completed call prints the response, casts it to JSONObject and hands it to onJsonResult, which
 * subclasses override to continue the flow. An error or a cancel marks login as finished and
 * stores login_status as false.
 */
package com.taltaro.gao.util;

import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.PrefsStore;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class BaseQqListener implements IUiListener {

    final LoginManager loginManager;

    BaseQqListener(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    /**
     * Does nothing here; QqLoginListener overrides it to go on to fetching the user profile.
     */
    protected void onJsonResult(JSONObject json) {}

    @Override
    public void onComplete(Object response) {
    	System.out.println(response.toString());
        onJsonResult((JSONObject) response);
        
    }

    @Override
    public void onError(UiError errorResponse) {
    	AppConstants.loginFinished = true;
		PrefsStore.getInstance(loginManager.context).putBoolean("login_status",false, loginManager.context);
    }

    @Override
    public void onCancel() {
    	AppConstants.loginFinished = true;
		PrefsStore.getInstance(loginManager.context).putBoolean("login_status",false, loginManager.context);
    }
}
