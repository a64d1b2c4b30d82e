/*
 * Shows one private conversation and lets the user reply to it, copy or delete single messages, or
 * act on the whole conversation. onCreate reads the friend id, title and message id from the
 * Intent and requests the first ten messages. Every send, delete or refresh request gets its own
 * MessageService or UserService and a Reply, and the Reply routes the answer back to one of the
 * two result handlers. Those handlers edit dataList, the one list bound to the adapter, and redraw
 * it through setAdapter. Two Dialog_Select menus share one click callback, told apart by
 * dialog_select_type. While resumed, the screen records itself in AppConstants as the current chat
 * and listens for the action.receiveMsg broadcast.
 */
package com.taltaro.gao.view.common;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.data_model.Message_Detail_Model;
import com.taltaro.gao.data_model.UserModel;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.net.MessageCallback;
import com.taltaro.gao.net.MessageService;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.net.UserCallback;
import com.taltaro.gao.net.UserService;
import com.taltaro.gao.util.LoginManager;
import com.taltaro.gao.util.MessageDetailComparator;
import com.taltaro.gao.util.NotificationHelper;
import com.taltaro.gao.util.TextLimitController;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view.personal1.NGO_Login;
import com.taltaro.gao.view_model.Messagedetail_Adapter;
import com.taltaro.gao.view_model.MessageDetailAdapterClickListener;
import com.taltaro.gao.viewhelper.mywidget.Dialog_Select;
import com.taltaro.gao.viewhelper.mywidget.Pull_Refresh_ListView;
import com.taltaro.gao.viewhelper.mywidget.RefreshListener;
import com.taltaro.gao.viewhelper.mywidget.SelectClickListener;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.viewhelper.mywidget.WaitingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Chat screen with one friend: loads the conversation, sends replies, deletes single messages, and
 * blacklists the friend or deletes the whole conversation. Every server reply arrives through one
 * of two shared callbacks, and the loadingtype value that the request's Reply sets decides how that
 * reply is read.
 */
public class Common_Message_Detail extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemLongClickListener, MessageCallback,
		UserCallback, MessageDetailAdapterClickListener,
		RefreshListener,SelectClickListener {
	/**
	 * Pull-to-refresh list holding the conversation; its refresh gesture calls onRefresh.
	 */
	private Pull_Refresh_ListView lv_asks_ask;
	private EditText et_content;
	private Button btn_content_send;
	private Messagedetail_Adapter adapter;
	ArrayList<Message_Detail_Model> dataList;
	/**
	 * Replaced with a new MessageService for each load, send, delete or refresh, so each request
	 * carries its own Reply.
	 */
	MessageService httpRequestList_Message_More;
	private UserService hrpc;
	/**
	 * Recreated by each send or delete; the reply handlers dismiss it only after a null check.
	 */
	private WaitingDialog wait;
	
	private Dialog_Select dialog;
	private RelativeLayout rl_wait;
	private ActionBar actionBar;// Title_Bar
	private String title = "";
	/**
	 * Current user, loaded in initData; its id decides which side of the chat each message is
	 * drawn on.
	 */
	private UserModel muserModel;
	private MessageDetailComparator comparable_Message;
	/**
	 * Index into dataList, stored on long click and read later by the copy and delete menu
	 * actions.
	 */
	private int long_click_select;
	/**
	 * Request kind the server reply belongs to: 0 initial load, 1 send, 2 delete one message,
	 * 3 blacklist, 4 delete conversation, 5 pull-to-refresh. Each request's Reply sets it back to
	 * its own kind when its reply arrives, so a second request sent meanwhile does not change how
	 * the first reply is read.
	 */
	int loadingtype;
/**
 * Selects the menu that dialog_select_btnOnClickListener serves: 1 is the per-message menu from a
 * long click, 2 is the conversation menu from the action bar or btn_send.
 */
private int dialog_select_type=1;//1,Messagelist   2.personalcenter
	/**
	 * Chat partner's id from the Intent; every request, the notification cancel and
	 * AppConstants.currentChatFriend use it.
	 */
	String friend = "";
	private final int LONGCLICK = 1;
	private final int CLICK = 2;
	private boolean is_running = true;
	/**
	 * Id of the message that opened this screen; initData marks it read.
	 */
	String messageid="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this call comes before
		// super.onCreate and setContentView.
		getWindow().requestFeature(8);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_messagedetail);
		// initView must run first, because initData and initActionBar use the friend, messageid
		// and title it reads from the Intent, and the list view it finds.
		initView();
		initData();
		initActionBar();
	}

	private void initActionBar() {
		// 获得默认的操作栏
		actionBar = getActionBar();
		actionBar.setTitle(title);

		// 设置左上角图标是否显示，图片就是程序图标
		actionBar.setDisplayHomeAsUpEnabled(true);

		// 设置图标是否可点击
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_topbar));
	}

	private void initData() {

		// The user must be loaded before any reply arrives, since the parsers compare each sender
		// with muserModel.getuserid().
		muserModel = PrefsStore.getInstance(this)
				.loadUser(Common_Message_Detail.this);
		if (messageid != null) {
			AppDatabase.markMessageRead(Common_Message_Detail.this, messageid);
			// Marks the message read and sets a shared flag that other code can check to see that
			// the message list changed.
			AppConstants.messagesChanged = true;
		}
		if (dataList == null) {
			dataList = new ArrayList<Message_Detail_Model>();
		}
		if (comparable_Message == null) {
			comparable_Message = new MessageDetailComparator();
		}
		loadingtype = 0;
		httpRequestList_Message_More = new MessageService(
				Common_Message_Detail.this, new Reply(0), null);
		// An empty starting id and "before" ask for the latest page of ten; the answer comes back
		// as loadingtype 0.
		httpRequestList_Message_More.getMyMessages("", "10",
				friend,"before");
		// Binds the empty list now so the view has an adapter before the first reply fills it.
		setAdapter();
	}

	private void initView() {
		rl_wait = (RelativeLayout) findViewById(R.id.rl_wait);
		title = getIntent().getStringExtra("title");
		friend = getIntent().getStringExtra("friend");
	// When the Intent reports false, the screen logs in again through LoginManager before doing
	// anything else.
	is_running=	getIntent().getBooleanExtra("is_running", true);
messageid=getIntent().getStringExtra("messageid");

	
		if (is_running==false) {
			LoginManager loginManager= new LoginManager(
					Common_Message_Detail.this);
			loginManager.login();
		}
		// 取消Notification通知
		NotificationHelper notificationHelper = new NotificationHelper(
				Common_Message_Detail.this);
		// Clears any notification shown for this friend, using the friend id as the tag and 1 as
		// the id.
		notificationHelper.cancel(friend, 1);
		lv_asks_ask = (Pull_Refresh_ListView) findViewById(R.id.lv_asks_ask);
		lv_asks_ask.setXListViewListener(this);
		// Only pull-down refresh is used; pull-up loading stays off, which is why onLoadMore is
		// empty.
		lv_asks_ask.setPullLoadEnable(false);
		lv_asks_ask.setOnItemLongClickListener(this);

		et_content = (EditText) findViewById(R.id.et_content);
		// Caps the reply text at 140 characters.
		et_content.addTextChangedListener(new TextLimitController(
				Common_Message_Detail.this, et_content, 140).getWatcher());
		et_content.setOnClickListener(this);
		btn_content_send = (Button) findViewById(R.id.btn_content_send);
		btn_content_send.setOnClickListener(this);
		// The hint is also a login flag: onClick compares it with the not-logged-in text to decide
		// whether tapping the field opens the login screen.
		if (PrefsStore.getInstance(Common_Message_Detail.this).getBoolean(
				"login_status", Common_Message_Detail.this)) {
			et_content.setHint("私信内容");
		} else {
			et_content.setHint("您还未登陆,请先登陆");
		}
	}

	@Override
	public void HttpResult_Message_More(String arg0, Map<String, String> arg1) {
		try {
			// The spinner is hidden for every reply, failed ones included.
			rl_wait.setVisibility(View.GONE);
			// Failure and timeout replies arrive as fixed strings from AppConstants rather than
			// JSON, so they are checked before parsing.
			if (arg0.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
				// 网络错误
				if (wait != null) {
					wait.dismiss();
				}
				lv_asks_ask.stopRefresh();
				ToastUtil.show2(Common_Message_Detail.this, "网络无连接");
			} else if (arg0.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				// 请求超时
				if (wait != null) {
					wait.dismiss();
				}
				lv_asks_ask.stopRefresh();
				ToastUtil.show2(Common_Message_Detail.this, "网络连接超时");
			} else {
				JSONObject jo = new JSONObject(arg0);
				// Initial load: replaces the whole list. Each item is inserted at index 0, so the
				// array order is reversed; an array [A, B, C] becomes [C, B, A].
				if (loadingtype == 0) {
					JSONArray ja_temp = jo.getJSONArray("results");
					dataList.clear();

					for (int a = 0; a < ja_temp.length(); a++) {
						JSONObject jo_temp = ja_temp.getJSONObject(a);
						Message_Detail_Model message_Detail_Model = new Message_Detail_Model();
						message_Detail_Model.setcreateTime(jo_temp
								.getString("createTime"));
						message_Detail_Model.setmessage(jo_temp
								.getString("message"));
						message_Detail_Model.setmyMessageId(jo_temp
								.getString("myMessageId"));
						message_Detail_Model.setreceiver(jo_temp
								.getString("receiver"));
						message_Detail_Model.setreceiverImage(jo_temp
								.getString("receiverImage"));
						message_Detail_Model.setreceiverName(jo_temp
								.getString("receiverName"));
						message_Detail_Model.setsender(jo_temp
								.getString("sender"));
						message_Detail_Model.setsenderImage(jo_temp
								.getString("senderImage"));
						message_Detail_Model.setsenderName(jo_temp
								.getString("senderName"));
						// A message the current user sent is marked false; a message from anyone
						// else is marked true.
						if (jo_temp.getString("sender").equals(
								muserModel.getuserid())) {
							message_Detail_Model.setis_from_or_to(false);
						} else {
							message_Detail_Model.setis_from_or_to(true);
						}

						dataList.add(0, message_Detail_Model);
					}
					setAdapter();
					// Scrolls to the last row. After the reversal that row is the first item of
					// the server array.
					lv_asks_ask.setSelection(dataList.size() - 1);

				} else if (loadingtype == 1) {
					if (wait != null) {
						wait.dismiss();
					}
					// 回复
					if (jo.getString("result").equals("OK")) {
						// The timestamp is the phone's clock in milliseconds, stored as a string,
						// not a server time.
						long now_time = new Date().getTime();// 当前手机时间
						Message_Detail_Model model = new Message_Detail_Model();
						model.setcreateTime(now_time + "");
						model.setis_from_or_to(false);
						// Reads the text still in the input box; it is cleared only after the
						// message has been added.
						model.setmessage(et_content.getText().toString());
						model.setmyMessageId(jo.getString("myMessageId"));
						model.setreceiver(friend);
						model.setreceiverImage("");
						model.setreceiverName(title);
						model.setsenderImage(muserModel.geticonPath());
						model.setsender(muserModel.getuserid());
						model.setsenderName(muserModel.getname());
						dataList.add(model);
						setAdapter();
						lv_asks_ask.setSelection(dataList.size() - 1);
						et_content.setText("");
					} else {
						ToastUtil.show2(Common_Message_Detail.this, "回复失败");
					}
				} else if (loadingtype == 2) {
					// 删除消息
					if (wait != null) {
						wait.dismiss();
					}
					if (jo.getString("result").equals("OK")) {
						ToastUtil.showSuccess(Common_Message_Detail.this,
								"删除成功");
						// Removes the row at the index saved on long click, so that index must not
						// change between the menu choice and this reply.
						dataList.remove(long_click_select);
						setAdapter();
					} else {
						ToastUtil.show2(Common_Message_Detail.this, "删除失败");
					}
				}else if(loadingtype==5){
					//下拉刷新

					lv_asks_ask.stopRefresh();
					JSONArray ja_temp = jo.getJSONArray("results");
					if(ja_temp.length()==0){
						ToastUtil.show2(Common_Message_Detail.this,
								"没有更多消息了");
					}

					for (int a = 0; a < ja_temp.length(); a++) {
						JSONObject jo_temp = ja_temp.getJSONObject(a);
						Message_Detail_Model message_Detail_Model = new Message_Detail_Model();
						message_Detail_Model.setcreateTime(jo_temp
								.getString("createTime"));
						message_Detail_Model.setmessage(jo_temp
								.getString("message"));
						message_Detail_Model.setmyMessageId(jo_temp
								.getString("myMessageId"));
						message_Detail_Model.setreceiver(jo_temp
								.getString("receiver"));
						message_Detail_Model.setreceiverImage(jo_temp
								.getString("receiverImage"));
						message_Detail_Model.setreceiverName(jo_temp
								.getString("receiverName"));
						message_Detail_Model.setsender(jo_temp
								.getString("sender"));
						message_Detail_Model.setsenderImage(jo_temp
								.getString("senderImage"));
						message_Detail_Model.setsenderName(jo_temp
								.getString("senderName"));
						if (jo_temp.getString("sender").equals(
								muserModel.getuserid())) {
							message_Detail_Model.setis_from_or_to(false);
						} else {
							message_Detail_Model.setis_from_or_to(true);
						}

						dataList.add(0, message_Detail_Model);
					}

					setAdapter();


				}else if(loadingtype==6){
					JSONArray ja_temp = jo.getJSONArray("results");

					for (int a = 0; a < ja_temp.length(); a++) {
						JSONObject jo_temp = ja_temp.getJSONObject(a);
						Message_Detail_Model message_Detail_Model = new Message_Detail_Model();
						message_Detail_Model.setcreateTime(jo_temp
								.getString("createTime"));
						message_Detail_Model.setmessage(jo_temp
								.getString("message"));
						message_Detail_Model.setmyMessageId(jo_temp
								.getString("myMessageId"));
						message_Detail_Model.setreceiver(jo_temp
								.getString("receiver"));
						message_Detail_Model.setreceiverImage(jo_temp
								.getString("receiverImage"));
						message_Detail_Model.setreceiverName(jo_temp
								.getString("receiverName"));
						message_Detail_Model.setsender(jo_temp
								.getString("sender"));
						message_Detail_Model.setsenderImage(jo_temp
								.getString("senderImage"));
						message_Detail_Model.setsenderName(jo_temp
								.getString("senderName"));
						if (jo_temp.getString("sender").equals(
								muserModel.getuserid())) {
							message_Detail_Model.setis_from_or_to(false);
						} else {
							message_Detail_Model.setis_from_or_to(true);
						}
						dataList.add(message_Detail_Model);
					}
					setAdapter();

				}

			}
		} catch (Exception e) {
			e.printStackTrace();

		}

	}
	@Override
	public void HttpResult_PersonalCenter(String arg0, Map<String, String> arg1) {
		try {
			
			if (arg0.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
				// 网络错误
				ToastUtil.show2(Common_Message_Detail.this, "网络无连接");
			} else if (arg0.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				// 请求超时
				ToastUtil.show2(Common_Message_Detail.this, "网络连接超时");
			} else {
				JSONObject jo = new JSONObject(arg0);
			// Kinds 3 and 4 come from the conversation menu; both expect a JSON object with a
			// result field equal to "OK".
			if(loadingtype==3){
					if (wait != null) {
						wait.dismiss();
					}
					if(jo.getString("result").equals("OK")){
						ToastUtil.showSuccess(Common_Message_Detail.this,"操作成功");
					}else{
						ToastUtil.show2(Common_Message_Detail.this,"操作败");
					}
				}else if(loadingtype==4){
					if(jo.getString("result").equals("OK")){
						ToastUtil.showSuccess(Common_Message_Detail.this,"删除成功");
						// After the conversation is deleted, the screen closes with the same exit
						// animation as the back button.
						finish();
						overridePendingTransition(R.anim.activity_open_enter,
								R.anim.dock_right_exit);

					}else{
						ToastUtil.show2(Common_Message_Detail.this,"删除失败");
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		
		}
		
	}
	@Override
	public void Message_Detail_AdapterOnClickListener(int view) {
		switch (view) {
		// Tapping the friend's avatar opens the friend's name card; tapping your own avatar opens
		// yours.
		case R.id.iv_from:
			// 查看对方名片
			Intent itt2 = new Intent(Common_Message_Detail.this,
					Common_NameCard.class);
			itt2.putExtra("friendid", friend);
			startActivity(itt2);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);

			break;
		case R.id.iv_to:
			Intent itt3 = new Intent(Common_Message_Detail.this,
					Common_NameCard.class);
			itt3.putExtra("friendid", muserModel.getuserid());
			startActivity(itt3);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			break;
		default:
			break;
		}
	}
	@Override
	public void dialog_SelectBtnOnClickListener(int position) {
		
		// The dialog is dismissed first so the same handler serves both menus; position is the
		// index of the item list given to the dialog.
		if (dialog != null) {
			dialog.dismiss();
		}
		switch(dialog_select_type){
		case 1:
			switch (position) {
			case 0:
				// 复制
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(dataList.get(long_click_select)
						.getmessage());
				ToastUtil.showSuccess(Common_Message_Detail.this,
						"消息已复制到剪切板！");
	
				break;
			case 1:
				// 删除
				loadingtype = 2;
				wait = new WaitingDialog(Common_Message_Detail.this,
						R.style.MyDialog, "删除中...");
				wait.show();
				httpRequestList_Message_More = new MessageService(
						Common_Message_Detail.this, new Reply(2),
						null);
				httpRequestList_Message_More.deleteMyMessage(dataList.get(
						long_click_select).getmyMessageId());
				break;
			}
			break;
		case 2:
			switch (position) {
			case 0:
				//加入黑名单
				loadingtype=3;
				hrpc = new UserService(Common_Message_Detail.this,
						new Reply(3), null);
				hrpc.blockFriend(friend);
				break;
			case 1:
				//删除该对话
				loadingtype=4;
				hrpc = new UserService(Common_Message_Detail.this,
						new Reply(4), null);
				hrpc.clearMyMessages(friend);
				break;
			}
			break;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			overridePendingTransition(R.anim.activity_open_enter,
					R.anim.dock_right_exit);
			break;
		case R.id.btn_send:
			// Builds the same conversation menu as the action bar's more item.
			dialog_select_type=2;//代表是PersonalCenter操作
		ArrayList<String> list = new ArrayList<String>();
		list.add("加入黑名单");
		list.add("删除该对话");
			dialog = new Dialog_Select(Common_Message_Detail.this,
					R.style.MyDialog,list);
			dialog.show();
			dialog.setDialog_SelectClickListener(Common_Message_Detail.this);

			break;
		case R.id.et_content:
			// The hint set in initView says whether the user is logged in; only the not-logged-in
			// hint opens the login screen.
			if (et_content.getHint().equals("您还未登陆,请先登陆")) {
				Intent intent_add_detail = new Intent(Common_Message_Detail.this,
						NGO_Login.class);
				startActivity(intent_add_detail);
				overridePendingTransition(R.anim.dock_right_enter,
						R.anim.activity_close_exit);
			}
			break;
		case R.id.btn_content_send:
			
			// Empty input only shows a toast; no request is sent.
			if (et_content.getText().toString() != null
					&& et_content.getText().toString().length() != 0) {
				// 回复消息
				loadingtype = 1;
				wait = new WaitingDialog(Common_Message_Detail.this,
						R.style.MyDialog, "回复中...");
				wait.show();
				httpRequestList_Message_More = new MessageService(
						Common_Message_Detail.this, new Reply(1),
						null);
				httpRequestList_Message_More.sendMessage(friend, et_content.getText()
						.toString());

			} else {
				ToastUtil.showSuccess(Common_Message_Detail.this, "请先输入内容");
			}
			break;
		default:
			break;
		}	
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracts one from the list position to get the dataList index that copy and delete use.
		long_click_select = position-1;
		dialog_select_type=1;//代表是点击ListView中的条目进行长点击   
	
		ArrayList<String> items_more = new ArrayList<String>();
		items_more.add("复制该消息");
		items_more.add("删除该消息");
		dialog = new Dialog_Select(Common_Message_Detail.this,
				R.style.MyDialog, items_more);
		dialog.show();
		dialog.setDialog_SelectClickListener(Common_Message_Detail.this);
		// Returning false leaves the long-click event unconsumed.
		return false;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.message, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// 处理点击事件
		switch (item.getItemId()) {
		// Opens the conversation menu, blacklist at position 0 and delete conversation at position
		// 1, which dialog_SelectBtnOnClickListener handles as type 2.
		case R.id.action_more:
			dialog_select_type=2;//代表是PersonalCenter操作
			ArrayList<String> list = new ArrayList<String>();
			list.add("加入黑名单");
			list.add("删除该对话");
				dialog = new Dialog_Select(Common_Message_Detail.this,
						R.style.MyDialog,list);
				dialog.show();
				dialog.setDialog_SelectClickListener(Common_Message_Detail.this);
			return true;
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.activity_open_enter,
					R.anim.dock_right_exit);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;

	}
	@Override
	public void onLoadMore() {
		
	}
	@Override
	public void onRefresh() {
		
			// With an empty list the id stays "", so the request is sent with no anchor message.
			String myMessageId="";
		if(dataList.size()!=0){
			// Index 0 holds the oldest loaded message, because both parsers insert at the front.
			// It is passed with "after" to fetch the page next to it.
			myMessageId=dataList.get(0).getmyMessageId();
		}
		loadingtype = 5;
		httpRequestList_Message_More = new MessageService(
				Common_Message_Detail.this, new Reply(5), null);
		httpRequestList_Message_More
				.getMyMessages(myMessageId, "10",
						friend,"after");
		}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("私信");
		MobclickAgent.onPause(this);
		// 改变聊天状态
		AppConstants.currentChatState = "";
		// 改变聊天对象
		AppConstants.currentChatFriend = "";
		// Unregistering here matches the registration in onResume; each pause follows one resume.
		unregisterReceiver(mRefreshBroadcastReceiver);

	}

@Override
public void onResume() {
	super.onResume();
	MobclickAgent.onPageStart("私信");
	MobclickAgent.onResume(this);
	// 改变聊天状态
	AppConstants.currentChatState = "chatting";
	// 改变聊天对象
	AppConstants.currentChatFriend = friend;
	// 注册广播
	IntentFilter filter = new IntentFilter();
	filter.addAction("action.receiveMsg");
	registerReceiver(mRefreshBroadcastReceiver, filter);
}
	/**
	 * Built when the activity is constructed, so the same receiver object is registered and
	 * unregistered on each resume and pause.
	 */
	private BroadcastReceiver mRefreshBroadcastReceiver = new MessageReceiver(
			this);

	public void setAdapter() {
		// The adapter is created once; later calls only notify it. After initData, dataList is
		// only cleared, added to or removed from, never reassigned, so it stays the list given
		// here.
		if (adapter == null) {
			adapter = new Messagedetail_Adapter(Common_Message_Detail.this,
					dataList);
			adapter.setMessage_Detail_AdapterClickListener(this);
			lv_asks_ask.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}

	protected static final int RESULT_SPEECH = 2;



	/** Hands a reply on under the loadingtype of the request that asked for it. */
	private class Reply implements MessageCallback, UserCallback {
		/**
		 * Fixed at construction, so a reply always restores the kind of the request that created
		 * it.
		 */
		private final int type;

		Reply(int type) {
			this.type = type;
		}

		@Override
		public void HttpResult_Message_More(String result, Map<String, String> map) {
			loadingtype = type;
			Common_Message_Detail.this.HttpResult_Message_More(result, map);
		}

		@Override
		public void HttpResult_PersonalCenter(String result, Map<String, String> map) {
			// Used for the UserService requests built with Reply(3) and Reply(4).
			loadingtype = type;
			Common_Message_Detail.this.HttpResult_PersonalCenter(result, map);
		}
	}
}
