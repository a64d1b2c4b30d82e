/*
 * Registers a new account from a username, password and email, then lets the user log in with it
 * straight away. A register click checks the fields in turn, shows a waiting dialog and calls
 * UserService.registerUser. The reply reaches HttpResult_PersonalCenter, which on "OK" keeps the
 * returned account and the typed password and shows a two-button success dialog. Either button of
 * that dialog starts LoginService.login with those values. onLoginResult then saves a UserModel
 * and a login flag in PrefsStore, sets AppConstants.loginStateChanged and closes the activity,
 * while failures end in a toast or a RegisterDialog that onConfirm dismisses.
 */
package com.taltaro.gao.view.main;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.LoginCallback;
import com.taltaro.gao.net.LoginService;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.net.UserCallback;
import com.taltaro.gao.net.UserService;
import com.taltaro.gao.data_model.UserModel;
import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.util.EmailValidator;
import com.taltaro.gao.viewhelper.mywidget.RegisterClickListener;
import com.taltaro.gao.viewhelper.mywidget.RegisterDialog;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.viewhelper.mywidget.TwoButtonClickListener;
import com.taltaro.gao.viewhelper.mywidget.TwoButtonDialog;
import com.taltaro.gao.viewhelper.mywidget.WaitingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONObject;

public class NGO_Register extends BaseActivity implements
		OnClickListener, LoginCallback, UserCallback, TwoButtonClickListener, RegisterClickListener {

	private UserService registerTask;
	private LoginService loginTask;
	
	private ActionBar actionBar;
	private Button btnRegister;
	private Button btnLogin;
	private EditText etUsername;
	private EditText etPassword;
	private EditText etEmail;
	
	private WaitingDialog loadingDialog;
	private TwoButtonDialog successDialog;
	private RegisterDialog messageDialog;
	
	/**
	 * Filled only by a successful registration reply and read by the auto-login; both stay empty
	 * until such a reply arrives.
	 */
	private String userAccount = "";
	private String userPassword = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The action bar feature has to be requested before super.onCreate and setContentView add
		// content to the window; Android rejects the request after that.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_register);
		// initActionBar uses the actionBar field that initViews sets, so this order must stay.
		initViews();
		initActionBar();
	}

	/**
	 * initialize UI components
	 */
	private void initViews() {
		actionBar = this.getActionBar();
		btnRegister = (Button) findViewById(R.id.btn_register);
		btnRegister.setOnClickListener(this);
		btnLogin = (Button) findViewById(R.id.btn_login);
		btnLogin.setOnClickListener(this);
		etUsername = (EditText) findViewById(R.id.et_username);
		etPassword = (EditText) findViewById(R.id.et_password);
		etEmail = (EditText) findViewById(R.id.et_email);
		// These clicks reach onClick, whose switch has no case for these ids, so they end in the
		// default branch after the three fields are read.
		etPassword.setOnClickListener(this);
		etEmail.setOnClickListener(this);
	}

	/**
	 * initialize action bar
	 */
	private void initActionBar() {
		actionBar.setTitle("注册");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.color.dowload_yun_blue));
	}

	@Override
	public void HttpResult_PersonalCenter(String result, Map<String, String> dataList) {
		try {
			// Null when this activity has not yet shown a waiting dialog.
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
				ToastUtil.show2(this, "网络无连接");
			} else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				ToastUtil.show2(this, "网络连接超时");
			} else {
				JSONObject jsonObject = new JSONObject(result.toString());
				// A missing "result" key makes getString throw, and the outer catch only prints
				// the stack trace, so no dialog or toast appears.
				if (jsonObject.getString("result").equals("OK")) {
					//注册成功后弹出对话框，点击后自动登录
					userAccount = jsonObject.getString("userAccount");
					// The password is read from the field as it stands when the reply arrives and
					// is kept for the auto-login.
					userPassword = etPassword.getText().toString();
					successDialog = new TwoButtonDialog(this, R.style.MyDialog, "注册成功，您的账号是:"
							+ userAccount);
					successDialog.show();
					// The listener is set after show; a button press then lands in
					// dialog_Normal_TwoClickListenerBtnOnClickListener.
					successDialog.setListener(this);
				} else {
					try {
						// getString throws when "failMessage" is absent, so the inner catch shows
						// the generic retry toast; an empty message also falls back to that toast.
						if (jsonObject.getString("failMessage") != null && jsonObject.getString("failMessage").length() > 0) {
							ToastUtil.show2(this, jsonObject.getString("failMessage"));
						} else {
							ToastUtil.show2(this, "注册失败,请重试");
						}
					} catch (Exception e) {
						ToastUtil.show2(this, "注册失败,请重试");
					}
				}
			}
		}	catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoginResult(String result, Map<String, String> dataList) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
			ToastUtil.show2(this, "网络无连接");
		} else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
			ToastUtil.show2(this, "网络连接超时");
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getString("result").equals("OK")) {
					UserModel users = new UserModel();
					// Each getString throws if its key is missing, which skips saving and finish
					// and leaves only a printed stack trace.
					users.setuserid(jsonObject.getString("user"));
					users.setpassowrd(etPassword.getText().toString());
					users.setsex(jsonObject.getString("sex"));
					users.setphoneNumber(jsonObject.getString("phoneNumber"));
					users.setemail(jsonObject.getString("email"));
					users.setcompany(jsonObject.getString("company"));
					users.setname(jsonObject.getString("name"));
					users.setjob(jsonObject.getString("job"));
					users.seticonPath(jsonObject.getString("iconURL"));
					users.setRemark(jsonObject.getString("remark"));

					// 保存当前账户
					PrefsStore.getInstance(this).saveUser(this, users);
					// 保存登录状态
					PrefsStore.getInstance(this).putBoolean("login_status", true, NGO_Register.this);
					
					// The shared static flag is set only after the user and the login flag have
					// been written to PrefsStore.
					AppConstants.loginStateChanged = true;

					finish();
					overridePendingTransition(R.anim.activity_open_enter,
							R.anim.dock_right_exit);
				} else {
					// Any reply other than "OK" gets this same message, whatever the server sent.
					ToastUtil.showSuccess(this, "用户名或密码错误");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onConfirm() {//关闭dialog
		if (messageDialog != null) {
			messageDialog.dismiss();
		}
	}
	
	//自动登录，按钮事件
	@Override
	public void dialog_Normal_TwoClickListenerBtnOnClickListener(int button) {
		// The button argument is not read, so either button of the success dialog starts the
		// login.
		if (successDialog != null) {
			successDialog.dismiss();
		}
		loadingDialog = new WaitingDialog(this, R.style.MyDialog,
				"正在登录...");
		loadingDialog.show();
		loginTask = new LoginService(this, this, null);
		// Uses the account and password kept by HttpResult_PersonalCenter, plus the device token
		// saved under "DEVICETOKEN".
		loginTask.login(userAccount, userPassword, PrefsStore.getInstance(this).getString("DEVICETOKEN", this));
		
	}
	

	@Override
	public void onClick(View v) {
		// All three fields are read on every click, including the login button, before the id is
		// checked.
		final String userName = etUsername.getText().toString();
		final String passWord = etPassword.getText().toString();
		final String email = etEmail.getText().toString();
		switch (v.getId()) {
		case R.id.btn_register://注册点击处理事件
			// getText().toString() does not return null here, so an empty string is the case this
			// check stops.
			if (userName == null || userName.length() == 0) {
				ToastUtil.showSuccess(this, "请先填写用户名");
				return;
			} 
			// Checks run in order username, password, email, and the first failure returns, so
			// only one error is shown per click.
			if (!EmailValidator.isValidPassword(passWord)) {
				messageDialog = new RegisterDialog(this, R.style.MyDialog, "密码格式错误", "只能为0-9和英文字母的6位以上的密码");
				messageDialog.show();
				messageDialog.setListener(this);
				return;
			}
			if (!EmailValidator.isValid(email)) {
				messageDialog = new RegisterDialog(this, R.style.MyDialog, "无效的邮箱地址", "请输入有效的邮箱地址，用于协会账号的验证和登录");
				messageDialog.show();
				messageDialog.setListener(this);
				return;
			}
			loadingDialog = new WaitingDialog(this, R.style.MyDialog, "正在注册...");
			loadingDialog.show();
			// A new UserService is created for each register click that passes all checks.
			registerTask = new UserService(this, this, null);
			registerTask.registerUser(userName, passWord, email);
			break;
		case R.id.btn_login://登录点击处理事件
			// The login button only closes this screen with the same exit animation used by the
			// home icon.
			finish();
			overridePendingTransition(R.anim.activity_open_enter,
					R.anim.dock_right_exit);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.activity_open_enter,
					R.anim.dock_right_exit);
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	public void onPause() {
		super.onPause();
		//友盟页面统计
		MobclickAgent.onPageEnd("注册");
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		//友盟页面统计
		MobclickAgent.onPageStart("注册");
		MobclickAgent.onResume(this);
	}
	
	
}
