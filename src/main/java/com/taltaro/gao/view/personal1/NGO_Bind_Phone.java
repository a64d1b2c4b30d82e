/*
 * Runs the first step of phone binding. An 11-character number is sent with
 * MessageService.bindPhoneStep1. A reply carrying timeOut counts as a sent code and opens
 * NGO_Bind_Phone_Confirm with the number, the code and the code's length; replies without it only
 * produce OK, NO or failure toasts. When the confirm screen returns RESULT_OK, this screen writes
 * the trimmed number into the UserModel loaded at start, saves it, and returns the number under
 * update_content.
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

public class NGO_Bind_Phone extends BaseActivity implements View.OnClickListener,
		MessageCallback {
	private ActionBar actionBar;
	private Button btnBind;
	private EditText etPhone;
	private WaitingDialog progressDialog;
	private MessageService bindRequest;
	/**
	 * Loaded once in initViews and saved again in onActivityResult, so it holds the stored state
	 * from when the screen opened.
	 */
	private UserModel user;
	private Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.personal1_bind_phone);
		initViews();
		initActionBar();
	}

	private void initViews() {
		intent = getIntent();
		actionBar = this.getActionBar();
		btnBind = (Button) this.findViewById(R.id.btn_bind);
		btnBind.setOnClickListener(this);
		etPhone = (EditText) this.findViewById(R.id.et_phone);
		user = PrefsStore.getInstance(this).loadUser(this);
	}

	private void initActionBar() {
		actionBar.setTitle("手机绑定");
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
				ToastUtil.show2(NGO_Bind_Phone.this, "网络无连接");
			} else if (res.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				ToastUtil.show2(NGO_Bind_Phone.this, "网络连接超时");
			} else {
				JSONObject json = new JSONObject(res);
				if (json.has("timeOut")) {
					Intent intent = new Intent(NGO_Bind_Phone.this,
							NGO_Bind_Phone_Confirm.class);
					// The number is trimmed before it is passed on, and onActivityResult trims it
					// the same way.
					intent.putExtra("phoneNumber", etPhone.getText().toString()
							.trim());
					intent.putExtra("autoCode", json.getString("authCode"));
					// The code's length, for example 6 for a six-digit code; the confirm screen
					// uses it for its hint and its length check.
					intent.putExtra("authCodeNumberCount", json.getString(
							"authCode").length());
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.dock_right_enter,
							R.anim.activity_close_exit);
				} else {
					if (json.getString("result").equals("OK")) {
						ToastUtil.showSuccess(NGO_Bind_Phone.this, "绑定成功");
					} else if (json.getString("result").equals("NO")) {
						ToastUtil.show2(NGO_Bind_Phone.this,
								json.getString("failMessage"));
					} else {
						ToastUtil.show2(NGO_Bind_Phone.this, "绑定失败，请重试");
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			ToastUtil.show2(NGO_Bind_Phone.this, "绑定失败，请重试");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			user.setphoneNumber(etPhone.getText().toString().trim());
			PrefsStore.getInstance(this).saveUser(this, user);
			intent.putExtra("update_content",etPhone.getText().toString().trim());
			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.activity_open_enter,
					R.anim.dock_right_exit);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_bind:
			if (null != etPhone.getText().toString()
					&& etPhone.getText().toString().length() != 0) {
				// Only the length after trimming is checked, so 11 digits with spaces around them
				// pass, and the characters are never checked to be digits.
				if (etPhone.getText().toString().trim().length() == 11) {
					bindRequest = new MessageService(this, this, null);
					bindRequest.bindPhoneStep1(etPhone.getText().toString());
					progressDialog = new WaitingDialog(this, R.style.MyDialog,
							"绑定中...");
					progressDialog.show();
				} else {
					ToastUtil.showSuccess(NGO_Bind_Phone.this, "无效的手机号码");
				}
			} else {
				ToastUtil.showSuccess(NGO_Bind_Phone.this, "请先填写手机号码");

			}
			break;
		default:
			break;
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
		// onPageEnd here and onPageStart in onResume record this screen under the same page name.
		MobclickAgent.onPageEnd("手机绑定");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("手机绑定");
		MobclickAgent.onResume(this);
	}
}
