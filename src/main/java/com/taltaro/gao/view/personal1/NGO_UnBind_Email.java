/*
 * Screen for removing the email bound to the account. It reuses the bind-email layout, relabels
 * its button and locks the field. A click opens a confirm dialog. OK sends the unbind request and
 * shows a waiting dialog. HttpResult_Message_More handles the reply: on "OK" it clears the stored
 * email, returns RESULT_OK and closes the screen.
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
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.MessageCallback;
import com.taltaro.gao.net.MessageService;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.data_model.UserModel;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.ConfirmClickListener;
import com.taltaro.gao.viewhelper.mywidget.ConfirmDialog;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.viewhelper.mywidget.WaitingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONObject;

/**
 * 邮箱解绑
 */
public class NGO_UnBind_Email extends BaseActivity implements MessageCallback,View.OnClickListener,ConfirmClickListener{

	private Button btnUnbind; //解绑  
	private ActionBar actionBar;
	/**
	 * Kept so the same intent can be sent back as the result.
	 */
	private Intent intent;
	/**
	 * Replaced in initViews by the "email" extra, which getStringExtra returns as null when the
	 * extra is absent.
	 */
	private String email ="";
	private EditText emailEdit; //邮箱
	
	private WaitingDialog waitingDialog;
	private MessageService messageService;
	private ConfirmDialog confirmDialog; //解绑提示框
	/**
	 * Loaded from PrefsStore on create; after a successful unbind its email is cleared and it is
	 * saved back.
	 */
	private UserModel user;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate and setContentView, because window features cannot be
		// requested once content is added.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);	
		super.onCreate(savedInstanceState);

		setContentView(R.layout.personal1_bind_email);
		
		initViews();
		// Runs after initViews, which sets actionBar; the other order would use a null field.
		initActionBar();
	}
	
   private void initViews() {
		actionBar = getActionBar();
		intent = getIntent();
		email = intent.getStringExtra("email");
		
		// The layout's bind button is reused as the unbind button.
		btnUnbind = (Button) this.findViewById(R.id.btn_bind);
		btnUnbind.setText("解除绑定");
		btnUnbind.setOnClickListener(this);

		emailEdit = (EditText) this.findViewById(R.id.et_email); //邮箱
		emailEdit.setText(email);
		// Disabled so the bound address is shown read-only.
		emailEdit.setEnabled(false);
		
		user = PrefsStore.getInstance(this).loadUser(this);
	}
   
   private void initActionBar() {
		actionBar.setTitle("邮箱解除绑定");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_topbar));
	}
   
   /**
    * Takes the raw response text; the two connection-error sentinels are checked before any JSON
    * parsing.
    */
   @Override
	public void HttpResult_Message_More(String resultlt,
			Map<String, String> requestData) {
		try {
			// Dismissed first so the waiting dialog closes whatever the outcome.
			if(waitingDialog !=null)
				waitingDialog.dismiss();
			if(resultlt.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE))
				ToastUtil.show2(this, "网络无连接");
		    else if(resultlt.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE))
				ToastUtil.show2(this, "网络连接超时");
			else {
				// Malformed JSON or a missing "result" key throws, and the catch below shows the
				// same failure toast as a non-OK result.
				JSONObject resultJSONObject = new JSONObject(resultlt);	
				if (resultJSONObject.getString("result").equals("OK")) {
					ToastUtil.showSuccess(this, "解除绑定成功");
					emailEdit.setText("");
					// The cached user is cleared and saved so later reads from PrefsStore see no
					// email.
					user.setemail("");
					PrefsStore.getInstance(this).saveUser(this, user);
					// An empty update_content tells the calling screen the email field is now
					// blank.
					intent.putExtra("update_content", "");
					setResult(RESULT_OK, intent);
					this.finish();
					// Called right after finish to set this screen's exit animation.
					overridePendingTransition(R.anim.activity_open_enter,R.anim.dock_right_exit);
				} else 
					ToastUtil.show2(this, "解除绑定失败，请重试");	
			}
		}catch (Exception e) {
			e.printStackTrace();
			ToastUtil.show2(this, "解除绑定失败，请重试");		
		}
	}
   
   	@Override
	public void dialog_Normal_NoMessageClickListenerBtnOnClickListener(int resourceId) {
		// resourceId is the id of the dialog button that was tapped.
		switch (resourceId) {
		case R.id.btn_ok:
			if(confirmDialog != null)
				confirmDialog.dismiss();
			// This activity is passed as the callback, so the reply comes back to
			// HttpResult_Message_More.
			messageService = new MessageService(this, this, null);
			messageService.unbindEmail();
			waitingDialog = new WaitingDialog(this, R.style.MyDialog,"绑定解除中...");
			waitingDialog.show();
			break;
		case R.id.btn_cancel:
			if(confirmDialog != null)
				confirmDialog.dismiss();
			break;
		}
	}
   
   @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_bind:
			// A new dialog is built on each click, and this activity listens for its OK and cancel
			// buttons.
			confirmDialog = new ConfirmDialog(this, R.style.MyDialog,"解除绑定","解除绑定后无法通过邮箱找回密码，并无法使用邮箱登录" ,"确定","取消");
			confirmDialog.show();
			confirmDialog.setListener(this);
			break;
		}
	}

   
  /** 菜单的选择事件 */
 	public boolean onOptionsItemSelected(MenuItem item) {
 		switch (item.getItemId()) {
 		case android.R.id.home:
 			// Up navigation closes the screen with the same animation as a successful unbind.
 			this.finish();
 			overridePendingTransition(R.anim.activity_open_enter,
 					R.anim.dock_right_exit);
 			return true;
 		default:
 			return super.onOptionsItemSelected(item);
 		}
 	}
 	
	 @Override
	 public void onResume() {
	 	super.onResume();
	 	// This page name must match the onPageEnd call in onPause so the analytics session is
	 	// paired.
	 	MobclickAgent.onPageStart("邮箱解绑"); //统计页面
	 	MobclickAgent.onResume(this);
	 	}
		
	public void onPause() {
	 	super.onPause();
	 	MobclickAgent.onPageEnd("邮箱解绑");
	 	MobclickAgent.onPause(this);
	 	} 
}
