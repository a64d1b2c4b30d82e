package com.taltaro.gao.view.personal1;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.data_model.UserModel;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.net.UserCallback;
import com.taltaro.gao.net.UserService;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.viewhelper.mywidget.WaitingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Weibo binding, opened from the Sina row of account settings. Shows the bound account; binding
 * asks Weibo for the user (ShareSDK) and stores its name as the card's "weibo" field.
 */
public class NGO_Sina_Setting extends BaseActivity implements View.OnClickListener, Handler.Callback,
		PlatformActionListener, UserCallback {

	private ActionBar actionBar;
	private TextView sinaText;
	private Button bindButton;
	private WaitingDialog loadingDialog;
	private UserModel user;
	private String weibo = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal1_sina_setting);
		actionBar = getActionBar();
		sinaText = (TextView) findViewById(R.id.tv_sina);
		bindButton = (Button) findViewById(R.id.btn_bind);
		bindButton.setOnClickListener(this);
		user = PrefsStore.getInstance(this).loadUser(this);
		sinaText.setText("@" + user.getWeibo());
		actionBar.setTitle("新浪微博");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_topbar));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_bind:
			loadingDialog = new WaitingDialog(this, R.style.MyDialog, "请稍候...");
			loadingDialog.show();
			Platform platform = new SinaWeibo(this);
			platform.setPlatformActionListener(this);
			platform.SSOSetting(true);
			platform.showUser(null);
			break;
		default:
			break;
		}
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		Message msg = new Message();
		msg.what = 1;
		msg.obj = res;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			HashMap<String, Object> res = (HashMap<String, Object>) msg.obj;
			weibo = String.valueOf(res.get("name"));
			new UserService(this, this, null).modifyBusinessCardField("weibo", weibo);
		}
		return false;
	}

	@Override
	public void HttpResult_PersonalCenter(String result, Map<String, String> params) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		if (result.equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
			ToastUtil.show2(this, "网络无连接");
		} else if (result.equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
			ToastUtil.show2(this, "网络连接超时");
		} else {
			try {
				if (new JSONObject(result).getString("result").equals("OK")) {
					user.setWeibo(weibo);
					PrefsStore.getInstance(this).saveUser(this, user);
					sinaText.setText("@" + weibo);
					ToastUtil.showSuccess(this, "绑定成功");
				} else {
					ToastUtil.show2(this, "绑定失败，请重试");
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.show2(this, "绑定失败，请重试");
			}
		}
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
		MobclickAgent.onPageEnd("新浪微博");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("新浪微博");
		MobclickAgent.onResume(this);
	}
}
