/*
 * Runs the first step of email binding. The typed address is sent with MessageService.bindEmail,
 * and an OK reply opens a NormalDialog showing the server's message. Confirming that dialog starts
 * NGO_Bind_Email_Confirm with the address and the returned authCode. When that screen returns
 * RESULT_OK, this activity passes the confirmed address back to its own caller under
 * update_content and closes. The email and authCode fields are filled only by an OK reply, so
 * onConfirm depends on a successful HttpResult_Message_More having run first.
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
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.MessageCallback;
import com.taltaro.gao.net.MessageService;
import com.taltaro.gao.util.EmailValidator;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.NormalClickListener;
import com.taltaro.gao.viewhelper.mywidget.NormalDialog;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.viewhelper.mywidget.WaitingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONObject;

public class NGO_Bind_Email extends BaseActivity implements
		View.OnClickListener, MessageCallback, NormalClickListener {
	private ActionBar actionBar;
	private Button btnBind;
	private EditText etEmail;
	private TextView tvTip;
	private WaitingDialog progressDialog;
	private NormalDialog dialog;
	private MessageService bindRequest;
	/**
	 * Filled only when the server answers OK, from the input box as it reads at that moment.
	 */
	private String email = "";
	private String authCode = "";
	/**
	 * The launching Intent, reused as the result Intent so the caller gets its own extras back
	 * plus update_content.
	 */
	private Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before super.onCreate and setContentView, or the
		// platform throws.
		this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.personal1_bind_email);
		initViews();
		intent = getIntent();
		initActionBar();
	}

	/**
	 * Must run before initActionBar, which uses the actionBar fetched here.
	 */
	private void initViews() {
		actionBar = this.getActionBar();
		btnBind = (Button) this.findViewById(R.id.btn_bind);
		btnBind.setOnClickListener(this);
		etEmail = (EditText) this.findViewById(R.id.et_email);
		tvTip = (TextView) this.findViewById(R.id.tv_tip);
		tvTip.setText("绑定邮箱用于忘记密码时重置操作时所需，并可用绑定邮箱登录协会，为了您的账户安全，建议绑定常用邮箱");
	}

	private void initActionBar() {
		actionBar.setTitle("邮箱绑定");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_topbar));
	}

	/**
	 * Handles the reply to the bind request started in onClick. The connection-failure and timeout
	 * values are checked first because they are not JSON. Otherwise result OK opens the confirm
	 * dialog and NO shows the server's failMessage. Any other result, a missing key or bad JSON
	 * shows the generic retry toast.
	 */
	@Override
	public void HttpResult_Message_More(String res, Map<String, String> status) {
		try {
			// progressDialog stays null until the first bind click creates it.
			if (null != progressDialog)
				progressDialog.dismiss();
			if (res.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
				ToastUtil.show2(NGO_Bind_Email.this, "网络无连接");
			} else if (res.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				ToastUtil.show2(NGO_Bind_Email.this, "网络连接超时");
			} else {
				JSONObject json = new JSONObject(res);
				String result = json.getString("result");
				String message = "";
				// message is optional, and without it the dialog body is empty.
				if (json.has("message"))
					message = json.getString("message");
				if (result.equals("OK")) {
					email = etEmail.getText().toString();
					// authCode is required on OK; if it is absent, getString throws, no dialog
					// opens and the catch shows the retry toast.
					authCode = json.getString("authCode");
					dialog = new NormalDialog(this, R.style.MyDialog, "邮箱验证",
							message);
					dialog.show();
					// Registering this activity as listener sends the dialog's confirm action to
					// onConfirm.
					dialog.setListener(this);

				} else if (result.equals("NO")) {
					ToastUtil.show2(NGO_Bind_Email.this,
							json.getString("failMessage"));
				} else {
					ToastUtil.show2(NGO_Bind_Email.this, "绑定失败，请重试");
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			ToastUtil.show2(NGO_Bind_Email.this, "绑定失败，请重试");
		}
	}

	@Override
	public void onConfirm() {
		if (dialog != null)
			dialog.dismiss();
		Intent intent = new Intent(NGO_Bind_Email.this,
				NGO_Bind_Email_Confirm.class);
		intent.putExtra("email", email);
		intent.putExtra("autoCode", authCode);
		startActivityForResult(intent, 0);
		overridePendingTransition(R.anim.dock_right_enter,
				R.anim.activity_close_exit);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			intent.putExtra("update_content", data.getStringExtra("content"));
			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.activity_open_enter,R.anim.dock_right_exit);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_bind:
			if (null != etEmail.getText().toString()
					&& etEmail.getText().toString().length() != 0) {
				if (EmailValidator.isValid(etEmail.getText().toString())) {
					bindRequest = new MessageService(this, this, null);
					bindRequest.bindEmail(etEmail.getText().toString());
					progressDialog = new WaitingDialog(this, R.style.MyDialog,
							"绑定中...");
					progressDialog.show();
				} else {
					ToastUtil.showSuccess(NGO_Bind_Email.this, "无效的邮箱地址");
				}
			} else {
				ToastUtil.showSuccess(NGO_Bind_Email.this, "请先填写邮箱号");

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
		MobclickAgent.onPageEnd("邮箱绑定");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("邮箱绑定");
		MobclickAgent.onResume(this);
	}
}
