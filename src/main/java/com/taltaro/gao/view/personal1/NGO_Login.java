/*
 * A login screen offering password login, Sina Weibo login through ShareSDK, QQ login through the
 * Tencent SDK, and a forgotten-password request. Password and Weibo logins both go through
 * LoginService, whose reply reaches onLoginResult. That method fills the shared UserModel from the
 * JSON, saves it with login_status and login_way to PrefsStore, and finishes with RESULT_OK. For
 * Weibo, authorize calls showUser; onComplete posts the profile as message 1 through UIHandler,
 * and handleMessage then sends thirdPartyLogin. loginWay must be set before each request because
 * onLoginResult saves it. Every request shows a WaitingDialog that the matching callback
 * dismisses.
 */
package com.taltaro.gao.view.personal1;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.LoginCallback;
import com.taltaro.gao.net.LoginService;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.net.UserCallback;
import com.taltaro.gao.net.UserService;
import com.taltaro.gao.data_model.UserModel;
import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.util.MediaFileUtils;
import com.taltaro.gao.view.main.NGO_Register;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.WaitingDialog;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.viewhelper.mywidget.RegisterDialog;
import com.taltaro.gao.viewhelper.mywidget.RegisterClickListener;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NGO_Login extends BaseActivity implements Handler.Callback, View.OnClickListener, View.OnFocusChangeListener, PlatformActionListener, LoginCallback, UserCallback, RegisterClickListener {
	
	private Button loginButton, forgetButton;
	private EditText usernameEdit, passwordEdit;
	private RegisterDialog messageDialog;
	private UserModel user;
	WaitingDialog loadingDialog;
	private ActionBar actionBar;
	/**
	 * Read from the launching intent and put back unchanged into the result intent on success.
	 */
	private int slideIndex = 0;
	private LinearLayout weiboLayout, qqLayout;
	RelativeLayout backLayout;
	private UserService passwordHttp;
	private Intent intent;
	Context context;
	Tencent mTencent;
	LoginService loginHttp;
	/**
	 * "-1" marks password login and "0" marks Weibo; the value is stored as login_way after a
	 * successful login.
	 */
	String loginWay = "-1";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal1_login);
		initView();
		initActionBar();
	}
	
	private void initView() {
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		slideIndex = this.getIntent().getIntExtra("slideindex", 0);
		intent = getIntent();
		context = this;
		actionBar = this.getActionBar();
		loginButton = (Button) findViewById(R.id.btn_login);
		loginButton.setOnClickListener(this);
		forgetButton = (Button) findViewById(R.id.btn_forget);
		forgetButton.setOnClickListener(this);
		forgetButton.setText("忘记密码？");
		usernameEdit = (EditText) findViewById(R.id.et_username);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		passwordEdit.setOnClickListener(this);
		usernameEdit.setOnClickListener(this);
		passwordEdit.setOnFocusChangeListener(this);
		
		weiboLayout = (LinearLayout) findViewById(R.id.ll_weibo);
		qqLayout = (LinearLayout) findViewById(R.id.ll_qq);
		weiboLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		// The saved user pre-fills both fields. The same object is updated on login success and
		// supplies the email for the forgotten-password request.
		user = PrefsStore.getInstance(context).loadUser(context);
		usernameEdit.setText(user.getuserid());
		passwordEdit.setText(user.getpassowrd());
	}
	private void initActionBar() {
		actionBar.setTitle("登录");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.dowload_yun_blue));
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("登陆");
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("登陆");
		MobclickAgent.onPause(this);
	}
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		String tempusername = usernameEdit.getText().toString();
		if(hasFocus){
			switch (view.getId()) {
			default:
				break;
			}
		}
		
	}
	@Override
	public void onClick(View v) {
		String username = usernameEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		switch (v.getId()) {
		case R.id.btn_login:
			// Empty fields open a message dialog instead of sending anything; its confirm button
			// calls back into onConfirm, which closes it.
			if (username== null || username.length() == 0 || password == null || password.length() == 0) {
				messageDialog = new RegisterDialog(this, R.style.MyDialog, "登录失败", "请输入有效用户名/邮箱地址和密码");
				messageDialog.show();
				messageDialog.setListener(this);
			}else{
				// Reset on every password attempt so that a "0" left from an earlier Weibo attempt
				// is not saved.
				loginWay = "-1";
				loginHttp = new LoginService(this, this, null);
				// The device token saved in PrefsStore is sent along with the credentials.
				loginHttp.login(username, password, PrefsStore.getInstance(context).getString("DEVICETOKEN", context));
				
				loadingDialog = new WaitingDialog(this, R.style.MyDialog, "正在登录...");
				loadingDialog.show();
			}
			break;
		case R.id.ll_weibo:
			
			// The dialog is shown before authorization starts; it is dismissed by onCancel,
			// onError or onLoginResult.
			loadingDialog = new WaitingDialog(this, R.style.MyDialog, "正在登录...");
			loadingDialog.show();
			
			
			authorize(new SinaWeibo(this));
			break;
		case R.id.ll_qq:
			
			loadingDialog = new WaitingDialog(this, R.style.MyDialog, "正在登录...");
			loadingDialog.show();

			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
			LoginSuccessListener loginListener = new LoginSuccessListener(this);
			// Logs in with the "get_simple_userinfo" scope and hands the outcome to
			// LoginSuccessListener.
			mTencent.login(this, "get_simple_userinfo", loginListener);
			
			break;
		case R.id.btn_forget:
			passwordHttp = new UserService(NGO_Login.this, NGO_Login.this,null);
			// Sends the typed username with the stored email; the reply goes to
			// HttpResult_PersonalCenter.
			passwordHttp.findPassword(username, user.getemail());
			
			loadingDialog = new WaitingDialog(this, R.style.MyDialog, "请稍候...");
			loadingDialog.show();
			
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.login, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean status = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			overridePendingTransition(R.anim.activity_open_enter, R.anim.dock_right_exit);
			break;
		case R.id.register:
			startActivity(new Intent(this, NGO_Register.class));
			overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			break;
		default:
			status =  super.onOptionsItemSelected(item);
			break;
		}
		return status;
	}
	@Override
	public void onLoginResult(String result, Map<String, String> params) {
		// Dismissed before anything else, so the spinner closes on every outcome, including a
		// parse exception.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		try {
			if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
				ToastUtil.show2(this, "网络无连接");
			} else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				ToastUtil.show2(this, "网络连接超时");
			}else{
				JSONObject obj = new JSONObject(result);
				if (obj.getString("result").equals("OK")) {
					user.setuserid(obj.getString("user"));
					user.setpassowrd(passwordEdit.getText().toString());
					// The server writes the literal string "null" for missing fields; these become
					// empty strings, so "sex":"null" is stored as "".
					user.setsex(obj.getString("sex").equals("null") ? "" : obj.getString("sex"));
					user.setphoneNumber(obj.getString("phoneNumber").equals("null") ? "" : obj.getString("phoneNumber"));
					user.setemail(obj.getString("email").equals("null") ? "" : obj.getString("email"));
					user.setcompany(obj.getString("company").equals("null") ? "" : obj.getString("company"));
					user.setname(obj.getString("name").equals("null")  ? "" : obj.getString("name"));
					user.setjob(obj.getString("job").equals("null")  ? "" : obj.getString("job"));
					user.seticonPath(obj.getString("iconURL").equals("null")  ? "" : obj.getString("iconURL"));
					user.setRemark(obj.getString("remark").equals("null")  ? "" : obj.getString("remark"));
					// cardsCount is optional, so it is guarded with has(). The other keys are
					// required, and a missing one throws, which the catch below logs, leaving the
					// screen open.
					if (obj.has("cardsCount")) {
						user.setCardsCount(obj.getString("cardsCount").equals("null")  ? "" : obj.getString("cardsCount"));
					}
					
					MediaFileUtils.selectedIndex = 1;
					// The user, login_status and login_way are all written to PrefsStore before
					// the activity finishes.
					PrefsStore.getInstance(context).saveUser(context, user);
					PrefsStore.getInstance(context).putBoolean("login_status", true, context);
					PrefsStore.getInstance(context).putString("login_way", loginWay, context);
					AppConstants.loginStateChanged = true;
					intent.putExtra("slideindex", slideIndex);
					// -1 is Activity.RESULT_OK; the launching intent is returned with slideindex
					// put back.
					setResult(-1, intent);
					this.finish();
					overridePendingTransition(R.anim.activity_open_enter, R.anim.dock_right_exit);
					
				}else{
					// backLayout is made visible after a failed login; the Weibo path in
					// handleMessage hides it.
					backLayout.setVisibility(View.VISIBLE);
					ToastUtil.show2(this, "登录失败");
				}
				
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void HttpResult_PersonalCenter(String result, Map<String, String> params) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
			ToastUtil.show2(this, "网络无连接");
		} else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
			ToastUtil.show2(this, "网络连接超时");
		}else{
			try {
				JSONObject obj = new JSONObject(result);
				if (obj.getString("result").equals("OK")) {
					// On "OK" the returned url is opened with ACTION_VIEW; any other result shows
					// a retry toast.
					Uri uri = Uri.parse(obj.getString("url"));   
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);   
					startActivity(intent); 
					overridePendingTransition(R.anim.a1, R.anim.a2);
				}else{
					ToastUtil.show2(context, "网络错误，请重试");
				}
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
	
	@Override
	public void onConfirm() {
		if(messageDialog != null){
			messageDialog.dismiss();
		}
	}
	@Override
	public boolean handleMessage(Message arg0) {
		switch (arg0.what) {
		case 1: {
			// Weibo user info received
			backLayout.setVisibility(View.GONE);
			
			try {
				HashMap<String, Object> res = (HashMap<String, Object>) arg0.obj;
				String id = String.valueOf(res.get("id"));
				String name = String.valueOf(res.get("name"));
				String iconURL = String.valueOf(res.get("avatar_large"));
				// An avatar URL lacking ".jpg" gets it appended, so ".../avatar" becomes
				// ".../avatar.jpg".
				if (!iconURL.contains(".jpg")) {
					iconURL = iconURL + ".jpg";
				}
				
				String sex = String.valueOf(res.get("gender"));
				// Only "m" maps to 男; anything else, including a missing gender that
				// String.valueOf turns into "null", maps to 女.
				if (sex.equals("m")) {
					sex = "男";
				}else{
					sex = "女";
				}
				String remark = String.valueOf(res.get("description"));
				String deviceToken = PrefsStore.getInstance(context).getString("DEVICETOKEN", context);
				// Marks this as a Weibo login before the request, so onLoginResult saves "0".
				loginWay = "0";
				loginHttp = new LoginService(this, this, null);
				loginHttp.thirdPartyLogin(id, name, iconURL, sex, remark, deviceToken, loginWay);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

		default:
			break;
		}
		return false;
	}
	
	private void authorize(Platform platform) {
		if (platform != null) {
			platform.setPlatformActionListener(this);
			platform.SSOSetting(true);
			// showUser(null) fetches the authorized account's own profile and reports it to this
			// listener's onComplete, onError or onCancel.
			platform.showUser(null);
		}
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!" + res);
		// The profile is passed as message 1 so that handleMessage does the UI work and the
		// network call on the main thread.
		Message msg = new Message();
		msg.what = 1;
		msg.obj = res;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
	}
	/**
	 * Does nothing unless a QQ session exists and is still valid. Otherwise it requests the
	 * profile with the session's QQ token and hands the result to QqUserInfoListener.
	 */
	final void requestQqUserInfo() {
        if (mTencent != null && mTencent.isSessionValid()) {
            QqUserInfoListener listener = new QqUserInfoListener(this);
            UserInfo userInfo = new UserInfo(this, mTencent.getQQToken());
            userInfo.getUserInfo(listener);

        }
    }
}
