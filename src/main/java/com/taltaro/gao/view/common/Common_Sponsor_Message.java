/*
 * Loads the consultation thread once in onCreate and appends each new question after a successful
 * send. Both requests report to the same HttpResult_Message_More, which tells them apart by the
 * sending flag. messages backs the ArrayAdapter directly, so changes show after
 * notifyDataSetChanged.
 */
package com.taltaro.gao.view.common;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.MessageCallback;
import com.taltaro.gao.net.MessageService;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.Pull_Refresh_ListView;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 咨询主办方: the user's questions to an event's organizer and the organizer's answers, and a box
 * to ask a new one.
 */
public class Common_Sponsor_Message extends BaseActivity implements MessageCallback, View.OnClickListener {

	private EditText et_content;
	private Pull_Refresh_ListView listView;
	private View rl_wait;
	private ArrayList<String> messages = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private MessageService service;
	private String exhibitId, organizationNo, sent;
	/**
	 * Set by onClick; cleared once a reply has been handled past the network checks.
	 */
	private boolean sending;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The action bar feature has to be requested before super.onCreate and setContentView add
		// content.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_messagedetail);
		ActionBar actionBar = getActionBar();
		actionBar.setTitle(getIntent().getStringExtra("title"));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_topbar));
		exhibitId = getIntent().getStringExtra("exhibitId");
		organizationNo = getIntent().getStringExtra("organizationNo");
		et_content = (EditText) findViewById(R.id.et_content);
		((Button) findViewById(R.id.btn_content_send)).setOnClickListener(this);
		rl_wait = findViewById(R.id.rl_wait);
		listView = (Pull_Refresh_ListView) findViewById(R.id.lv_asks_ask);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, messages);
		listView.setAdapter(adapter);
		service = new MessageService(this, this, null);
		// The list request runs as soon as the screen opens, with the ids from the launching
		// intent.
		service.getConsultMessages("", "20", "", exhibitId, organizationNo);
	}

	@Override
	public void onClick(View v) {
		sent = et_content.getText().toString().trim();
		if (sent.equals("")) {
			ToastUtil.show2(this, "请输入咨询内容");
			return;
		}
		sending = true;
		service.consultSponsor(sent, exhibitId);
	}

	@Override
	public void HttpResult_Message_More(String result, Map<String, String> map) {
		rl_wait.setVisibility(View.GONE);
		// The service reports network failure and timeout as these fixed strings instead of JSON.
		if (result.equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
			ToastUtil.show2(this, "网络无连接");
			return;
		} else if (result.equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
			ToastUtil.show2(this, "网络连接超时");
			return;
		}
		try {
			JSONObject object = new JSONObject(result);
			if (!object.getString("result").equals("OK")) {
				// A failMessage of not_login_yet asks the user to log in; any other failure shows
				// a general error.
				ToastUtil.show2(this, object.optString("failMessage").equals("not_login_yet") ? "请先登录" : "咨询失败");
			} else if (sending) {
				// The send reply carries no list, so the question is echoed locally under 我 and
				// the box is cleared.
				messages.add("我：" + sent);
				et_content.setText("");
			} else {
				JSONArray array = object.getJSONArray("results");
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = array.getJSONObject(i);
					// Each row reads as the sender name, a full-width colon, then the message.
					messages.add(item.getString("senderName") + "：" + item.getString("message"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		sending = false;
		// Runs even when parsing threw, so whatever was added before the error is shown.
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			// Called right after finish, so this closing animation replaces the default one.
			overridePendingTransition(R.anim.activity_open_enter, R.anim.dock_right_exit);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
