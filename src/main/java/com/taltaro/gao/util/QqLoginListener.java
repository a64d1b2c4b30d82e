/*
 * Continues a completed QQ login by ignoring the JSON reply and calling fetchQqUserInfo; error and
 * cancel use the base handling.
 */
package com.taltaro.gao.util;

import org.json.JSONObject;

class QqLoginListener extends BaseQqListener {

    final LoginManager loginManager2;

    QqLoginListener(LoginManager loginManager) {
        super(loginManager);
        this.loginManager2 = loginManager;
    }

    @Override
    protected void onJsonResult(JSONObject json) {
        loginManager2.fetchQqUserInfo();
    }
}
