/*
 * Shows the saved user's account fields (id, email, phone, Weixin, Weibo) and routes each row to
 * the screen that changes it. onCreate finds the views, fills them from the user stored in
 * PrefsStore, then styles the action bar that initViews fetched. The email, phone and Weixin rows
 * start their screens for a result under request codes 1 to 5. onActivityResult writes the
 * returned "update_content" into the matching text, so the screen shows the change without
 * reloading the user.
 */
package com.taltaro.gao.view.personal1;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.data_model.UserModel;
import com.taltaro.gao.view.common.Common_Update_Information;
import com.taltaro.gao.view.main.R;
import com.umeng.analytics.MobclickAgent;

public class NGO_Account_Setting extends BaseActivity implements View.OnClickListener {

	private ActionBar actionBar;
	/**
	 * rl1 to rl5 map in order to account, email, phone, Sina and Weixin; note that rl4 is Sina and
	 * rl5 is Weixin.
	 */
	private RelativeLayout rowAccount, rowEmail, rowPhone, rowWeixin, rowSina;
	private TextView userIdText, emailText, phoneText, weixinText, sinaText;
	private UserModel user;

	private void initViews() {
		// Stored here because initActionBar runs later and uses this reference without fetching it
		// again.
		actionBar = getActionBar();
		rowAccount = (RelativeLayout) findViewById(R.id.rl1);
		rowEmail = (RelativeLayout) findViewById(R.id.rl2);
		rowPhone = (RelativeLayout) findViewById(R.id.rl3);
		rowSina = (RelativeLayout) findViewById(R.id.rl4);
		rowWeixin = (RelativeLayout) findViewById(R.id.rl5);

		rowAccount.setOnClickListener(this);
		rowEmail.setOnClickListener(this);
		rowPhone.setOnClickListener(this);
		rowSina.setOnClickListener(this);
		rowWeixin.setOnClickListener(this);

		weixinText = (TextView) findViewById(R.id.tv_weixin);
		emailText = (TextView) findViewById(R.id.tv_email);
		phoneText = (TextView) findViewById(R.id.tv_phone);
		userIdText = (TextView) findViewById(R.id.tv_id);
		sinaText = (TextView) findViewById(R.id.tv_sina);

	}

	private void loadUser() {
		user = PrefsStore.getInstance(this).loadUser(this);

		weixinText.setText(user.getWeixin());
		emailText.setText(user.getemail());
		phoneText.setText(user.getphoneNumber());
		userIdText.setText(user.getuserid());
		// The Weibo name is shown with a leading "@".
		sinaText.setText("@" + user.getWeibo());
	}

	private void initActionBar() {
		actionBar.setTitle("账号设置");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_topbar));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK; any other result, such as backing out, leaves the texts
		// unchanged.
		if(resultCode == -1){
			
			String update_content = data.getStringExtra("update_content");
			
			// Codes 1 and 2 come from binding and unbinding email, 3 and 4 from binding and
			// unbinding phone, and 5 from the Weixin editor. Both codes of a pair update the same
			// text.
			switch (requestCode) {
			case 1:
				emailText.setText(update_content);
				break;
			case 2:
				emailText.setText(update_content);
				break;
			case 3:
				phoneText.setText(update_content);
				break;
			case 4:
				phoneText.setText(update_content);
				break;
			case 5:
				weixinText.setText(update_content);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rl2:
			// A non-empty email text counts as bound, so the unbind screen opens with the current
			// address under code 2. An empty text opens the bind screen under code 1.
			if (emailText.getText().toString() != null && !(emailText.getText().toString().length() == 0)) {
				intent = new Intent(NGO_Account_Setting.this, NGO_UnBind_Email.class);
				intent.putExtra("email", emailText.getText().toString());
				startActivityForResult(intent, 2);
				overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			} else {
				intent = new Intent(NGO_Account_Setting.this, NGO_Bind_Email.class);
				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			}
			break;
		case R.id.rl3:
			// Same rule for the phone: non-empty text opens unbind with code 4, empty text opens
			// bind with code 3.
			if (phoneText.getText().toString() != null&& !(phoneText.getText().toString().length() == 0)) {
				intent = new Intent(NGO_Account_Setting.this, NGO_UnBind_Phone.class);
				intent.putExtra("phone", phoneText.getText().toString());
				startActivityForResult(intent, 4);
				overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			} else {
				intent = new Intent(NGO_Account_Setting.this, NGO_Bind_Phone.class);
				startActivityForResult(intent, 3);
				overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			}
			break;
		case R.id.rl4:
			// Started without a result, so nothing on this screen changes when it returns.
			intent = new Intent(NGO_Account_Setting.this, NGO_Sina_Setting.class);
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter,R.anim.activity_close_exit);
			break;
		case R.id.rl5:
			// The shared editor gets a title, the current value and the "weixin" field key, plus a
			// flag marking it as a personal-information edit. Its result returns under code 5.
			intent = new Intent(NGO_Account_Setting.this,Common_Update_Information.class);
			intent.putExtra("update_title", "微信号");
			intent.putExtra("update_content", weixinText.getText().toString());
			intent.putExtra("is_update_personal_information", true);
			intent.putExtra("update_value", "weixin");
			startActivityForResult(intent, 5);
			overridePendingTransition(R.anim.dock_right_enter,R.anim.activity_close_exit);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal1_account_setting);
		// Order matters: loadUser writes into the views that initViews found.
		initViews();
		loadUser();
		initActionBar();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.activity_open_enter, R.anim.dock_right_exit);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("帐号设置");
		MobclickAgent.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("帐号设置");
		MobclickAgent.onResume(this);
	}
}
