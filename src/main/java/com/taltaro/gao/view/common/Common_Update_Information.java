/*
 * Single-field edit screen. The launching intent supplies a title, the current value, a field key
 * and a flag that says whether the change goes to the server. initViews reads those extras and
 * picks a length limit for the key. onClick sends the edited text through UserService and shows a
 * waiting dialog. HttpResult_PersonalCenter takes the reply, writes the new value into the locally
 * stored user, and returns the title and value to the caller with RESULT_OK. Only the isPersonal
 * path contacts the server; otherwise the update button does nothing.
 */
package com.taltaro.gao.view.common;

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
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.net.UserCallback;
import com.taltaro.gao.net.UserService;
import com.taltaro.gao.util.TextLimitController;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.viewhelper.mywidget.WaitingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONObject;

public class Common_Update_Information extends BaseActivity implements
		View.OnClickListener ,UserCallback{
	private Button updateButton;
	private EditText contentEdit;
	private ActionBar actionBar;
	private Intent intent;
	private String title = "";
	private String content = "";
	private boolean isPersonal = false;
	private String valueKey = "";
	private int maxLength = 20;
	private UserModel user;

	private UserService requester;

	private WaitingDialog loadingDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The action bar feature has to be requested before the content view is set, so this call
		// precedes setContentView.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		intent = getIntent();
		setContentView(R.layout.common_update_information);

		initViews();
		// The user must be loaded before any server reply arrives, because the reply handler
		// writes the new value into this object.
		loadUser();
		setupActionBar();
	}

	
	private void initViews() {
		actionBar = this.getActionBar();
		title = this.getIntent().getStringExtra("update_title");
		content = this.getIntent().getStringExtra("update_content");
		isPersonal = this.getIntent().getBooleanExtra(
				"is_update_personal_information", false);
		valueKey = this.getIntent().getStringExtra("update_value");

		// Keys other than these four, weixin for example, keep the default limit of 20 characters.
		if ("name".equals(valueKey)) {
			maxLength = 20;

		} else if ("company".equals(valueKey)) {
			maxLength = 40;

		} else if ("post".equals(valueKey)) {
			maxLength = 40;

		} else if ("remark".equals(valueKey)) {
			maxLength = 1000;
		}
		
		updateButton = (Button) findViewById(R.id.btn_update);
		updateButton.setOnClickListener(this);

		contentEdit = (EditText) findViewById(R.id.et_content);
		contentEdit.addTextChangedListener(new TextLimitController(this,
				contentEdit, maxLength).getWatcher());
		// An empty current value shows the title as a hint instead of filling the field.
		if (content == null || content.length() == 0) {
			contentEdit.setHint(title);
		} else {
			contentEdit.setText(content);
		}

	}

	private void loadUser(){
		user = PrefsStore.getInstance(this).loadUser(this);
	}

	private void setupActionBar() {
		actionBar.setTitle(title);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_topbar));
		}

	@Override
	public void HttpResult_PersonalCenter(String result, Map<String, String> map)  {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}

		// The callback string is either one of the fixed failure markers from AppConstants or a
		// JSON body whose result field must equal OK.
		if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
			ToastUtil.show2(this, "网络无连接");
		} else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
			ToastUtil.show2(this, "网络连接超时");
		} 
		else {
						
				try {
					JSONObject jobj = new JSONObject(result);
					result = jobj.getString("result");
					if (result.equals("OK")) {
						ToastUtil.showSuccess(Common_Update_Information.this, "修改成功！");
						content = contentEdit.getText().toString();
					// The key decides which user field changes, and post maps to the job field. An
					// unrecognized key still saves the user, just without any change.
					if (valueKey.equals("name")) {
							user.setname(content);
						} else if (valueKey.equals("company")) {
							user.setcompany(content);
						} else if (valueKey.equals("post")) {
							user.setjob(content);
						}
						else if (valueKey.equals("remark")) {
							user.setRemark(content);
						}
					else if (valueKey.equals("weixin")) {
						user.setWeixin(content);
					}
						PrefsStore.getInstance(this).saveUser(this, user);
						
						// The original launch intent is reused as the result, so the caller reads
						// back the same extra names it sent, now holding the new value.
						intent.putExtra("update_title", title);
						intent.putExtra("update_content", content);
						
						setResult(RESULT_OK, intent);
						finish();
						overridePendingTransition(R.anim.activity_open_enter,
								R.anim.dock_right_exit);

					} else {
						ToastUtil.show2(this, "修改失败，请重试");
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.show2(this, "修改失败，请重试");
				}
	
		}
	
	
		
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();

		switch (viewId) {
		case R.id.btn_update:

			if (isPersonal) {
				String newContent = contentEdit.getText().toString();
				// The text is compared with the value the screen opened with, so unchanged text
				// sends no request.
				if (newContent.equals(content)) {
					ToastUtil.showSuccess(this, "您没有修改内容");
				} else {

					// The service is created on the first tap and reused on later taps.
					if (requester == null) {
						requester = new UserService(this,this, null);
					}
					requester.modifyBusinessCardField(valueKey,newContent);

					loadingDialog = new WaitingDialog(this, R.style.MyDialog,
							"修改中...");
					loadingDialog.show();
				}
			}

			break;
		default:
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		switch (item.getItemId()) {

		case android.R.id.home:
			this.finish();

			overridePendingTransition(R.anim.activity_open_enter,
					R.anim.dock_right_exit);

			break;

		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	@Override
    public void onPause() {
        super.onPause();
        // Each page end here pairs with the page start in onResume, so the analytics count the
        // time spent on this screen.
        MobclickAgent.onPageEnd("通用编辑");
		MobclickAgent.onPause(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("通用编辑");
		MobclickAgent.onResume(this);   
    }

	
}
