/*
 * Runs the second step of phone binding, where two kinds of request share one callback: resending
 * the code with bindPhoneStep1 and finishing the bind with bindPhoneStep2. requestMode is set
 * before each request so HttpResult_Message_More knows how to read the reply. A ResendCodeTimer
 * with 180000 ms and 1000 ms ticks starts when the screen opens and again after each resend. A
 * typed code must have the expected length and match the authCode held here before the bind
 * request is sent. On OK the number is saved to the UserModel and returned under content with
 * RESULT_OK, and onDestroy cancels the timer.
 */
package com.taltaro.gao.view.personal1;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.data_model.UserModel;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.MessageCallback;
import com.taltaro.gao.net.MessageService;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.viewhelper.mywidget.WaitingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONObject;

public class NGO_Bind_Phone_Confirm extends BaseActivity implements
		View.OnClickListener, MessageCallback {
	private ActionBar actionBar;
	private EditText etCode;
	private Button btnBind;
	private WaitingDialog progressDialog;
	private MessageService bindRequest;
	private String phoneNumber = "";
	/**
	 * Used as the default when the caller passes no authCodeNumberCount.
	 */
	private int codeLength = 6;
	private String authCode = "";
	private Intent intent;
	TextView tvTime;
	/**
	 * Mode values that tell the shared callback which request a reply belongs to.
	 */
	private final int sendMode = 1;
	private final int verifyMode = 2;
	/**
	 * Starts as sendMode, and each request sets the mode again before it is sent.
	 */
	private int requestMode = sendMode;
	/**
	 * Created in initViews; the callback creates it again only if it is still null.
	 */
	private ResendCodeTimer countDownTimer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.personal1_bind_phone_confirm);
		initViews();
		initActionBar();
	}

	private void initViews() {
		codeLength = getIntent().getIntExtra("authCodeNumberCount", 6);
		phoneNumber = getIntent().getStringExtra("phoneNumber");
		intent = getIntent();
		authCode = getIntent().getStringExtra("autoCode");
		etCode = (EditText) this.findViewById(R.id.et_phone);
		// For a six-character code the hint reads 6 followed by the label text.
		etCode.setHint(codeLength + "位数字验证码");
		tvTime = (TextView) this.findViewById(R.id.tv_time);
		// This starting label matches the 180000 ms timer created below.
		tvTime.setText("180秒");
		tvTime.setOnClickListener(this);
		btnBind = (Button) this.findViewById(R.id.btn_bind);
		btnBind.setOnClickListener(this);
		// The try block keeps the screen usable if the timer cannot be created; the field then
		// stays null until a resend reply creates it.
		try {
			countDownTimer = new ResendCodeTimer(NGO_Bind_Phone_Confirm.this,
					180000L, 1000L);
			countDownTimer.start();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void initActionBar() {
		actionBar = this.getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_topbar));
	}

	@Override
	public void HttpResult_Message_More(String res, Map<String, String> status) {
		try {
			if (null != progressDialog)
				progressDialog.dismiss();
			if (res.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
				ToastUtil.show2(NGO_Bind_Phone_Confirm.this, "网络无连接");
			} else if (res.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				ToastUtil.show2(NGO_Bind_Phone_Confirm.this, "网络连接超时");
			} else {
				JSONObject json = new JSONObject(res);
				if (requestMode == sendMode) {
					// If authCode is missing, getString throws and the catch shows the
					// verify-failed toast, leaving the old authCode in place.
					String autoCodeString = json.getString("authCode");
					if (autoCodeString != null) {
						authCode = autoCodeString;
						// The existing timer is reused when there is one.
						if (countDownTimer != null) {
							countDownTimer.start();
						} else {
							countDownTimer = new ResendCodeTimer(NGO_Bind_Phone_Confirm.this,180000L, 1000L);
							countDownTimer.start();
						}
					} else {
						ToastUtil.show2(NGO_Bind_Phone_Confirm.this,
								"获取验证码失败，请重试");
					}
				} else if (requestMode == verifyMode) {
					if (json.getString("result").equals("OK")) {
						ToastUtil.showSuccess(NGO_Bind_Phone_Confirm.this,
								"验证成功");
						UserModel user = PrefsStore.getInstance(this).loadUser(
								this);
						user.setphoneNumber(phoneNumber);
						PrefsStore.getInstance(this).saveUser(this, user);
						intent.putExtra("content", phoneNumber);
						setResult(RESULT_OK, intent);
						finish();
						overridePendingTransition(R.anim.activity_open_enter,
								R.anim.dock_right_exit);
					} else {
						ToastUtil.show2(NGO_Bind_Phone_Confirm.this,
								"验证失败，请重试");
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			ToastUtil.show2(NGO_Bind_Phone_Confirm.this, "验证失败，请重试");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_time:
			// A resend is sent only while the label shows the resend text; any other label, such
			// as the starting 180秒, only shows a prompt.
			if (tvTime.getText().equals("重发验证码")) {
				requestMode = sendMode;
				bindRequest = new MessageService(this, this, null);
				bindRequest.bindPhoneStep1(phoneNumber);
				progressDialog = new WaitingDialog(this, R.style.MyDialog,
						"正在重发验证码...");
				progressDialog.show();
			} else {
				ToastUtil.showSuccess(NGO_Bind_Phone_Confirm.this,
						"请先填写您收到的验证码");
			}
			break;
		case R.id.btn_bind:
			if (null != etCode.getText().toString()
					&& etCode.getText().toString().length() != 0) {
				// The code must be exactly codeLength characters, for example 6; only after it
				// also matches authCode is requestMode set to verifyMode and the request sent.
				if (etCode.getText().toString().length() == codeLength) {
					if (etCode.getText().toString().equals(authCode)) {
						requestMode = verifyMode;
						bindRequest = new MessageService(this, this, null);
						bindRequest.bindPhoneStep2(phoneNumber);
						progressDialog = new WaitingDialog(this, R.style.MyDialog,
								"正在绑定...");
						progressDialog.show();
					} else {
						ToastUtil.show2(NGO_Bind_Phone_Confirm.this,
								"验证码错误,请重试");
					}
				} else {
					ToastUtil.showSuccess(NGO_Bind_Phone_Confirm.this,
							"验证码位数错误");
				}
			} else {
				ToastUtil.showSuccess(NGO_Bind_Phone_Confirm.this, "请先填写验证码");

			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer here stops its ticks once the activity is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isDone = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.activity_open_enter,
					R.anim.dock_right_exit);
			isDone = true;
			break;
		default:
			isDone = super.onOptionsItemSelected(item);
			break;
		}
		return isDone;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Only session calls are made here, with no page name.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
