/*
 * Shows the notification center, a list of offline card messages fetched once when the screen
 * opens. The list can be cleared one entry at a time or all at once. Every request reports to
 * HttpResult_Message_More, and loadType tells it whether the reply is a load or a delete. POSITION
 * records which entry a delete applies to, with -1 meaning all. Adapter callbacks delete a message
 * (index 1) or, for card-exchange messages, open the sender's name card (index 5).
 */
package com.taltaro.gao.view.main;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.data_model.Message_Model;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.MessageCallback;
import com.taltaro.gao.net.MessageService;
import com.taltaro.gao.view.common.Common_NameCard;
import com.taltaro.gao.view_model.MessageClickListener;
import com.taltaro.gao.view_model.Notice_Adapter;
import com.taltaro.gao.viewhelper.mywidget.DeleteClickListener;
import com.taltaro.gao.viewhelper.mywidget.DeleteConfirmDialog;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 离线消息
 */
public class NGO_Notice extends BaseActivity implements OnClickListener,
		OnItemClickListener, MessageCallback, MessageClickListener,
		DeleteClickListener {

	private ActionBar actionBar;
	private RelativeLayout rl_loading;
	private TextView tv_bottom;
	private ListView lv_asks_ask;
	private ArrayList<Message_Model> message_list;
	DeleteConfirmDialog dialog_delete;
	private Notice_Adapter adapter;
	/**
	 * Set to LOADMESSAGE or DELETEOFFLINEMESSAGE just before each request, and read when the reply
	 * arrives.
	 */
	private int loadType;
	private MessageService requestTask;
	private int LOADMESSAGE = 0;
	private int DELETEOFFLINEMESSAGE = 1;
	/**
	 * Index into message_list of the pending delete, or -1 when the reply clears the whole list.
	 */
	private int POSITION = 0;

	private void initActionBar() {
		actionBar = getActionBar();
		actionBar.setTitle("通知中心");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.ic_notice);
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_topbar));
	}

	private void initData() {
		// The list is appended to rather than replaced, and this runs only from onCreate.
		if (message_list == null) {
			message_list = new ArrayList<Message_Model>();
		}
		loadType = LOADMESSAGE;
		requestTask = new MessageService(this, this, null);
		requestTask.fetchCardMessages();

	}

	private void initView() {
		lv_asks_ask = (ListView) findViewById(R.id.lv_asks_ask);
		lv_asks_ask.setOnItemClickListener(this);
		tv_bottom = (TextView) findViewById(R.id.tv_bottom);
		tv_bottom.setOnClickListener(this);
		rl_loading = (RelativeLayout) findViewById(R.id.rl_loading);
	}

	/*
	 * 显示消息
	 */
	private void setAdapter() {
		// The adapter is created once over message_list itself, so removals and additions show up
		// after notifyDataSetChanged.
		if (adapter == null) {
			adapter = new Notice_Adapter(this, message_list);
		}
		lv_asks_ask.setAdapter(adapter);
		adapter.setMyMessage_AdapterClickListener(this);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void HttpResult_Message_More(String result,
			Map<String, String> response_header) {
		try {
			// The loading view is hidden on every reply, including delete replies and network
			// errors.
			rl_loading.setVisibility(View.GONE);

			if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
				ToastUtil.show2(this, "网络无连接");
			} else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				ToastUtil.show2(this, "网络连接超时");
			} else {
				if (loadType == LOADMESSAGE) {
					JSONObject object = new JSONObject(result);
					String result_code = object.getString("result");
					if (result_code.equals("OK")) {
						JSONArray array = object.getJSONArray("cardMessage");
						for (int i = 0; i < array.length(); i++) {
							Message_Model model = new Message_Model();
							JSONObject jsonObj = array.getJSONObject(i);
							model.setmessageType(jsonObj
									.getString("messageType"));
							model.setcreateTime(jsonObj
									.getString("createDate"));
							model.setsender(jsonObj.getString("senderId"));
							// contactExchangeOrderId is optional. Every other field is read with
							// getString, so a missing one throws, ends the loop, and keeps the
							// entries added before it.
							if (jsonObj.has("contactExchangeOrderId")) {
								model.setContactExchangeOrderId(jsonObj
										.getString("contactExchangeOrderId"));
							}
							model.setsenderName(jsonObj
									.getString("senderName"));
							model.setsenderImage(jsonObj
									.getString("senderImage"));
							model.setSenderCompany(jsonObj
									.getString("senderCompany"));
							model.setSenderPost(jsonObj.getString("senderPost"));
							model.setmessage(jsonObj.getString("message"));
							model.setmessageId(jsonObj.getString("messageId"));
							message_list.add(model);
							setAdapter();
						}
					}
				} else if (loadType == DELETEOFFLINEMESSAGE) {
					JSONObject jsonObj = new JSONObject(result);
					if (jsonObj.getString("result").equals("OK")) {
						// Removes the entry at POSITION, the index recorded by the last adapter
						// click; -1 marks the delete of every message.
						if (POSITION == -1) {
							message_list.clear();
						} else {
							message_list.remove(POSITION);
						}
						setAdapter();
					} else {
						ToastUtil.show2(this, "删除失败");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dialog_DeleteClickListenerBtnOnClickListener(int btnId) {
		switch (btnId) {
		case R.id.btn_ok:
			loadType = DELETEOFFLINEMESSAGE;
			POSITION = -1;
			requestTask = new MessageService(this, this, null);
			// One request carries every id, comma separated; its reply goes through the
			// DELETEOFFLINEMESSAGE branch.
			StringBuilder ids = new StringBuilder();
			// An empty list sends an empty id string.
			for (Message_Model model : message_list) {
				if (ids.length() > 0) {
					ids.append(",");
				}
				ids.append(model.getmessageId());
			}
			requestTask.deleteOfflineMessages(ids.toString());
			dialog_delete.dismiss();
			break;
		case R.id.btn_cancel:
			dialog_delete.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void myMessage_AdapterClickListener(int index, int position) {
		switch (index) {
		case 1:
			// Stored before the request so the reply removes the same entry. A later click before
			// the reply arrives would change it.
			POSITION = position;
			loadType = DELETEOFFLINEMESSAGE;
			requestTask = new MessageService(this, this, null);
			requestTask.deleteOfflineMessages(message_list.get(position).getmessageId());
			break;
		case 5:
			POSITION = position;
			// Only these two message types open the name card, with the sender id as friendid.
			// Other types just record POSITION.
			if (message_list.get(position).getmessageType()
					.equals("add2Card")
					|| message_list.get(position).getmessageType()
							.equals("ExchangeCardMsg")) {
				Intent intent = new Intent(this, Common_NameCard.class);
				intent.putExtra("friendid", message_list.get(position)
						.getsender());
				startActivity(intent);
				overridePendingTransition(R.anim.dock_right_enter,
						R.anim.activity_close_exit);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Only tv_bottom registers this listener, so any click here asks to delete all messages.
		dialog_delete = new DeleteConfirmDialog(this, R.style.MyDialog,
				"是否删除所有信息", "确定", "取消");
		dialog_delete.show();
		dialog_delete.setListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_mynotice);
		// initView runs before initData, so the loading view that the reply handler hides already
		// exists.
		initView();
		initData();
		initActionBar();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Nothing is inflated, so the action bar shows only the home button handled below.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean a = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.activity_open_enter,
					R.anim.dock_right_exit);
			break;
		default:
			a = super.onOptionsItemSelected(item);
		}
		return a;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page name matches the one in onResume, so analytics can pair the start and end of
		// each visit.
		MobclickAgent.onPageEnd("通知中心");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("通知中心");
		MobclickAgent.onResume(this);
		
	}
}
