/*
 * Restores an earlier login by the way last saved in preferences: "-1" replays the stored phone
 * number and password through LoginService, "0" asks SinaWeibo for the user profile, and "1"
 * rebuilds a Tencent session from stored tokens and logs in. Weibo and QQ profiles are then sent
 * through thirdPartyLogin, so each request's reply reaches onLoginResult. On an OK reply that
 * method saves the returned profile and the login way; a failure message, any other result or any
 * parse error clears login_status. The loginWay field is shared with QqUserInfoListener, which
 * sets it before its request.
 */
package com.taltaro.gao.util;

import android.app.Activity;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.taltaro.gao.data_model.UserModel;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.LoginCallback;
import com.taltaro.gao.net.LoginService;
import com.taltaro.gao.net.PrefsStore;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginManager implements PlatformActionListener, LoginCallback{

	Context context;
	LoginService loginRequest;
	/**
	 * Way saved on success: it stays "-1" for password login and is set to "0" or "1" just before
	 * a third-party request.
	 */
	String loginWay = "-1";
	Tencent tencent;
	private UserModel userModel;
	
	public LoginManager(Context c) {
		this.context = c;
	}

	/**
	 * Acts only when login_status is already true, so it refreshes a session from an earlier
	 * successful login; with a false status nothing is sent and loginFinished is not touched here.
	 */
	public void login() {
		userModel = PrefsStore.getInstance(context).loadUser(context);
		if (PrefsStore.getInstance(context).getBoolean("login_status",context)) {
			if(PrefsStore.getInstance(context).getString("login_way", context).equals("-1")){//目前登录方式
				String sPhoneNumber = userModel.getuserid();
				String sPassword = userModel.getpassowrd();
				// Both stored credentials must be non-empty, otherwise no request is sent.
				if (sPhoneNumber.length() > 0 && sPassword.length() > 0) {
					loginRequest = new LoginService(context, this, null);
					loginRequest.login(sPhoneNumber, sPassword,PrefsStore.getInstance(context).getString("DEVICETOKEN", context));
				}
			}else if(PrefsStore.getInstance(context).getString("login_way", context).equals("0")){//微博
				Platform platform = new SinaWeibo(context);
				platform.setPlatformActionListener(this);
			    platform.SSOSetting(true);
			    // showUser(null) requests the current user's profile, and the result arrives in
			    // this object's onComplete, onError or onCancel.
			    platform.showUser(null);
			}else if(PrefsStore.getInstance(context).getString("login_way", context).equals("1")){//QQ
				tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
	            tencent.setOpenId(PrefsStore.getInstance(context).getString("openid", context));
	            String accessTonken = PrefsStore.getInstance(context).getString("access_token", context);
	            // The stored expires_in is treated as an absolute time in milliseconds.
	            // Subtracting now gives the time left, which is divided by 1000 because seconds
	            // are passed on; e.g. 1,000,000 stored with now at 400,000 gives "600". A
	            // non-numeric value throws NumberFormatException.
	            long millisecs = Long.parseLong(PrefsStore.getInstance(context).getString("expires_in", context))-System.currentTimeMillis();
	            tencent.setAccessToken(accessTonken, String.valueOf(millisecs/1000));
	            QqLoginListener listener = new QqLoginListener(this);
	            // The cast requires context to be an Activity; QqLoginListener goes on to
	            // fetchQqUserInfo once the login completes.
	            tencent.login((Activity) context, "get_user_info", listener);
			}
		}
	}

	@Override
	public void onLoginResult(String sResult,Map<String,String> cookie) {
		try {
			// The two fixed failure messages are checked before the reply is parsed as JSON.
			if (sResult.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				AppConstants.loginFinished = true;
				PrefsStore.getInstance(context).putBoolean("login_status",false, context);
			}else if(sResult.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)){
				AppConstants.loginFinished = true;
				PrefsStore.getInstance(context).putBoolean("login_status",false, context);
			}else {
				JSONObject jResult = new JSONObject(sResult);
				if (jResult.getString("result").equals("OK")) {
					PrefsStore.getInstance(context).putBoolean("login_status",true, context);
					UserModel userModel = PrefsStore.getInstance(context).loadUser(context);
					// The server's text "null" is stored as an empty string. getString throws if a
					// key is absent, which reaches the catch below and clears login_status.
					userModel.setsex(jResult.getString("sex").equals("null") ? "" : jResult.getString("sex"));
					userModel.setphoneNumber(jResult.getString("phoneNumber").equals("null") ? "" : jResult.getString("phoneNumber"));
					userModel.setemail(jResult.getString("email").equals("null") ? "" : jResult.getString("email"));
					userModel.setcompany(jResult.getString("company").equals("null") ? "" : jResult.getString("company"));
					userModel.setname(jResult.getString("name").equals("null") ? "" : jResult.getString("name"));
					userModel.setjob(jResult.getString("job").equals("null") ? "" : jResult.getString("job"));
					userModel.seticonPath(jResult.getString("iconURL").equals("null") ? "" : jResult.getString("iconURL"));
					userModel.setRemark(jResult.getString("remark").equals("null") ? "" : jResult.getString("remark"));
					MediaFileUtils.selectedIndex = 1;
					PrefsStore.getInstance(context).saveUser(context, userModel);
					PrefsStore.getInstance(context).putBoolean("login_status",true, context);
					// The way is saved only here, so it is remembered only after the server
					// accepts the login.
					PrefsStore.getInstance(context).putString("login_way", loginWay, context);
					AppConstants.loginFinished = true;
				} else {
					// Any other reply (e.g. a changed password) ends the saved session.
					AppConstants.loginFinished = true;
					PrefsStore.getInstance(context).putBoolean("login_status",false, context);
				}
			}
		} catch (Exception e) {
			// Any parse error or missing key counts as a failed login.
			e.printStackTrace();
			AppConstants.loginFinished = true;
			PrefsStore.getInstance(context).putBoolean("login_status",false, context);
		}
	}
	
	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		AppConstants.loginFinished = true;
		PrefsStore.getInstance(context).putBoolean("login_status",false, context);
	}
	
	@Override
	public void onCancel(Platform platform, int action) {
		AppConstants.loginFinished = true;
		PrefsStore.getInstance(context).putBoolean("login_status",false, context);
	}
	
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// String.valueOf turns a missing key into the text "null" instead of throwing.
		String id = String.valueOf(res.get("id"));
		String name = String.valueOf(res.get("name"));
		String iconURL = String.valueOf(res.get("avatar_large"));
		// Appends .jpg when the URL contains no .jpg anywhere, e.g. ".../avatar" becomes
		// ".../avatar.jpg".
		if(!iconURL.contains(".jpg")){
			iconURL = iconURL + ".jpg";
		}
		// Any gender other than "m", including a missing one, is sent as 女.
		String gender = String.valueOf(res.get("gender")).equals("m")?"男":"女";
		String description = String.valueOf(res.get("description"));
		String deviceToken = PrefsStore.getInstance(context).getString("DEVICETOKEN", context);
		loginWay = "0";
		loginRequest = new LoginService(context, this, null);
		loginRequest.thirdPartyLogin(id, name, iconURL, gender, description, deviceToken, loginWay);
	}
	
	/**
	 * Needs a valid QQ session; otherwise nothing is requested and loginFinished is left as it
	 * was.
	 */
	final void fetchQqUserInfo() {
        if (tencent != null && tencent.isSessionValid()) {
            IUiListener listener = new QqUserInfoListener(this);
            UserInfo info = new UserInfo(context, tencent.getQQToken());
            info.getUserInfo(listener);
        }
    }
}
