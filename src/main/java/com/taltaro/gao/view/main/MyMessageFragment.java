/*
 * Shows the user's messages in a pull-to-refresh list, backed by local storage and a message
 * service. When the view is created it shows the stored messages, or it fetches a first page if
 * none are stored. Pull-down, pull-up and delete actions each set requestType before they send a
 * request. Every service reply arrives in HttpResult_Message_More, which reads requestType to
 * decide whether to prepend, append or remove items, so only one request should be pending at a
 * time. The messages list is shared with the adapter, and updateList refreshes the empty view, the
 * load-more switch and the adapter after each change.
 */
package com.taltaro.gao.view.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.taltaro.gao.data_model.Message_EX_Model;
import com.taltaro.gao.data_model.Message_Model;
import com.taltaro.gao.net.MessageCallback;
import com.taltaro.gao.net.MessageService;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.util.MediaFileUtils;
import com.taltaro.gao.util.NotificationHelper;
import com.taltaro.gao.view.common.Common_Comment_Detail;
import com.taltaro.gao.view.common.Common_Message_Detail;
import com.taltaro.gao.view.common.Common_NameCard;
import com.taltaro.gao.view_model.MyMessage_Adapter;
import com.taltaro.gao.view_model.MyMessageActionListener;
import com.taltaro.gao.viewhelper.mywidget.Dialog_Select;
import com.taltaro.gao.viewhelper.mywidget.Pull_Refresh_ListView;
import com.taltaro.gao.viewhelper.mywidget.RefreshListener;
import com.taltaro.gao.viewhelper.mywidget.TwoButtonClickListener;
import com.taltaro.gao.viewhelper.mywidget.SelectClickListener;
import com.taltaro.gao.viewhelper.mywidget.TwoButtonDialog;
import com.taltaro.gao.viewhelper.mywidget.WaitingDialog;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//我的消息界面
public class MyMessageFragment  extends Fragment implements
		MessageCallback, MyMessageActionListener, RefreshListener,
		TwoButtonClickListener, SelectClickListener {
	/**
	 * Set in onCreate from the hosting activity, which must be a MainActivity1. The activity field
	 * holds the same object and is used for transition animations.
	 */
	private Context context;
	private Activity activity;
	private View rootView;

	private TwoButtonDialog dialog;
	private Dialog_Select selectDialog;

	private Pull_Refresh_ListView listView;
	private MyMessage_Adapter adapter;
	/**
	 * Kept newest first: index 0 gives the anchor id for pull-down refreshes, and the last index
	 * gives it for load-more.
	 */
	private ArrayList<Message_Model> messages;

	/**
	 * A new service instance is created for every request, with this fragment as its callback.
	 */
	private MessageService request;


	// 发送请求类型 0:第一次进入app加载后台 1上拉加载 2：下拉刷新 4 删除消息
	private int requestType;
	/**
	 * Any other value, such as the 5 set when a message is opened, matches no branch in
	 * HttpResult_Message_More.
	 */
	private final int initRequestType = 0;
	private final int loadMoreRequestType = 1;
	private final int refreshRequestType = 2;
	private final int deleteRequestType = 4;

	private WaitingDialog progressDialog;

	// 记录点击的消息所在的position
	private int selectedPosition = 0;

	private boolean firstLoad = true;

	private RelativeLayout noDataLayout;

	private android.widget.RelativeLayout loadingLayout;
	/**
	 * Gets one entry per parsed item, holding that item's messageEx fields. It is rebuilt on every
	 * loadMessages call.
	 */
	private ArrayList<Message_EX_Model> exMessages;

	private void initViews() {
		loadingLayout = (android.widget.RelativeLayout) rootView
				.findViewById(R.id.rl_wait);
		listView = (Pull_Refresh_ListView) rootView
				.findViewById(R.id.list_content);
		// Sends pull-down and pull-up gestures to onRefresh and onLoadMore.
		listView.setXListViewListener(this);

		noDataLayout = (RelativeLayout) rootView.findViewById(R.id.rl_nodata);
		
		//清除手机状态栏消息
		NotificationHelper helper=new NotificationHelper(context);
		// Cancels the status-bar notification posted with no tag and id 0 when this screen opens.
		helper.cancel(null, 0);
		
	}


	// 加载消息
	private void loadMessages() {

		// messages is created only the first time; exMessages is replaced on every call.
		if (messages == null) {
			messages = new ArrayList<Message_Model>();
		}
		exMessages=new ArrayList<Message_EX_Model>();
		// 是否执行的是第一次加载
		if(!AppDatabase.hasMessages(context)){

			// 设置第一次加载请求类型
			requestType = initRequestType;
			// With nothing stored, fetches a first page of up to 10 messages with no anchor id.
			// The reply is handled by the init branch.
			request = new MessageService(context, this,
					null);

			request.fetchOfflineMessages(context, "before", "", "10");
		} else {
			// Shows the stored messages at once, then refreshes for anything newer than the first
			// one. get(0) relies on hasMessages having reported at least one stored row.
			messages=AppDatabase.getAllMessages(context);
			updateList();
			// 设置下次加载请求类型
			requestType = refreshRequestType;
			request = new MessageService(context, this,
					null);
			request.fetchOfflineMessages(context, "before",
					messages.get(0).getmessageId(), "10");
		}
	}

	/**
	 * Handles replies to every request, choosing a branch by requestType as it stands when the
	 * reply arrives. Any exception is caught and printed, such as getString throwing on a missing
	 * key. Items parsed before the failure stay in messages, but updateList is not called.
	 */
	@Override
	public void HttpResult_Message_More(String sResult,
			Map<String, String> paramMap) {
		try {

			loadingLayout.setVisibility(View.GONE);

			// Failure texts arrive in place of JSON. Both list spinners are stopped because either
			// gesture may be waiting.
			if (sResult.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
				listView.stopRefresh();
				listView.stopLoadMore();
				ToastUtil.show2(context, "网络无连接");

			} else if (sResult.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				listView.stopRefresh();
				listView.stopLoadMore();
				ToastUtil.show2(context,  "网络连接超时");

			} else {

				JSONObject json = new JSONObject(sResult);
				// 第一次请求的结果
				if (requestType == initRequestType) {

					// Initial page: each item is prepended, so a reply [A, B] ends up as B, A at
					// the top of the list.
					JSONArray array = json.getJSONArray("results");

					
					for (int i = 0; i < array.length(); i++) {

						JSONObject newsJSON = array.getJSONObject(i);

						Message_Model model = new Message_Model();
						Message_EX_Model exModel=new Message_EX_Model();
						model.setcreateTime(newsJSON.getString("createTime"));
						model.setmessage(newsJSON.getString("message"));
						model.setmessageId(newsJSON.getString("messageId"));
						model.setreceiver(newsJSON.getString("receiver"));
						model.setsender(newsJSON.getString("sender"));
						model.setsenderImage(newsJSON.getString("senderImage"));
						model.setsenderName(newsJSON.getString("senderName"));
						model.setmessageType(newsJSON.getString("messageType"));
                        // Whenever the item carries a messageEx object, its fields fill exModel.
                        // The object is also stored on the model as a string with single quotes
                        // removed, which onMessageAction parses again later.
                        if((!newsJSON.getString("messageType").equals("add2Card"))||(!newsJSON.getString("messageType").equals("friendMessage"))){
                        	if(newsJSON.optJSONObject("messageEx")!=null){
                        		JSONObject js=newsJSON.getJSONObject("messageEx");
                        		exModel.setCommentId(js.getString("commentId"));
                        		exModel.setEventSubItem(js.getString("eventSubItem"));
                        		exModel.setExhibitId(js.getString("exhibitId"));
                        		exModel.setNewCommentId(js.getString("newCommentId"));
                        		exModel.setProductId(js.getString("productId"));
                        		exModel.setsubject(js.getString("subject"));
                        		model.setmessageEx(js.toString().replace("'", ""));
                        	}
                        }
                        // A friend message first drops that sender's stored messages from the
                        // in-memory list. removeAll matches by the models' equals.
                        if(newsJSON.getString("messageType").equals("friendMessage")){
                        	ArrayList<Message_Model> list=AppDatabase.getFriendMessages(context, newsJSON.getString("sender"));
                        	messages.removeAll(list);
                        }
                        // Writes to storage only when the id is new, so fetching the same page
                        // again adds no duplicate rows. The in-memory list still receives the
                        // item.
                        if(!AppDatabase.hasMessage(context, newsJSON.getString("messageId"))){
                        	AppDatabase.insertMessage(context, model);
                        }
                        exMessages.add(exModel);
						messages.add(0, model);

					}

					updateList();
                 
					// 加载更多请求结果
				} else if (requestType == loadMoreRequestType) {

					// Load-more: an empty page turns off pull-up. Otherwise items are appended in
					// reply order after the current last message.
					listView.stopLoadMore();

					JSONArray array = json.getJSONArray("results");

					// 没有更多的消息，给出提示
					if (array.length() == 0) {
						ToastUtil.show2(context, "没有更多的消息了");
						listView.setPullLoadEnable(false);
					} else {

						for (int i = 0; i < array.length(); i++) {
							JSONObject newsJSON = array.getJSONObject(i);

							Message_Model model = new Message_Model();
                           Message_EX_Model exModel=new Message_EX_Model();
							model.setcreateTime(newsJSON.getString("createTime"));
							model.setmessage(newsJSON.getString("message"));
							model.setmessageId(newsJSON.getString("messageId"));
							model.setreceiver(newsJSON.getString("receiver"));
							model.setsender(newsJSON.getString("sender"));
							model.setsenderImage(newsJSON.getString("senderImage"));
							model.setsenderName(newsJSON.getString("senderName"));
							model.setmessageType(newsJSON.getString("messageType"));
		                        if((!newsJSON.getString("messageType").equals("add2Card"))||(!newsJSON.getString("messageType").equals("friendMessage"))){
		                        	if(newsJSON.optJSONObject("messageEx")!=null){
		                        		JSONObject js=newsJSON.getJSONObject("messageEx");
		                        		exModel.setCommentId(js.getString("commentId"));
		                        		exModel.setEventSubItem(js.getString("eventSubItem"));
		                        		exModel.setExhibitId(js.getString("exhibitId"));
		                        		exModel.setNewCommentId(js.getString("newCommentId"));
		                        		exModel.setProductId(js.getString("productId"));
		                        		exModel.setsubject(js.getString("subject"));
		                        		model.setmessageEx(js.toString().replace("'", ""));
		                        	}
		                        }
		                        if(newsJSON.getString("messageType").equals("friendMessage")){
		                        	ArrayList<Message_Model> list=AppDatabase.getFriendMessages(context, newsJSON.getString("sender"));
		                        	messages.removeAll(list);
		                        }
		                        if(!AppDatabase.hasMessage(context, newsJSON.getString("messageId"))){
		                        	AppDatabase.insertMessage(context, model);
		                        }

		                        exMessages.add(exModel);
								messages.add(model);
						}
						updateList();
					}

					// 刷新请求结果
				} else if (requestType == refreshRequestType) {

					// 停止刷新
					listView.stopRefresh();

					JSONArray array = json.getJSONArray("results");

					// Refresh prepends each item and its exModel, so a reply [C, D] makes the list
					// start D, C, then the previous first message.
					for (int i = 0; i < array.length(); i++) {

						JSONObject newsJSON = array.getJSONObject(i);

						Message_Model model = new Message_Model();
                           Message_EX_Model exModel=new Message_EX_Model();
						model.setcreateTime(newsJSON.getString("createTime"));
						model.setmessage(newsJSON.getString("message"));
						model.setmessageId(newsJSON.getString("messageId"));
						model.setreceiver(newsJSON.getString("receiver"));
						model.setsender(newsJSON.getString("sender"));
						model.setsenderImage(newsJSON.getString("senderImage"));
						model.setsenderName(newsJSON.getString("senderName"));
						model.setmessageType(newsJSON.getString("messageType"));
                        if((!newsJSON.getString("messageType").equals("add2Card"))||(!newsJSON.getString("messageType").equals("friendMessage"))){
                        	if(newsJSON.optJSONObject("messageEx")!=null){
                        		JSONObject js=newsJSON.getJSONObject("messageEx");
                        		exModel.setCommentId(js.getString("commentId"));
                        		exModel.setEventSubItem(js.getString("eventSubItem"));
                        		exModel.setExhibitId(js.getString("exhibitId"));
                        		exModel.setNewCommentId(js.getString("newCommentId"));
                        		exModel.setProductId(js.getString("productId"));
                        		exModel.setsubject(js.getString("subject"));
                        		model.setmessageEx(js.toString().replace("'", ""));
                        	}
                        }
                        if(newsJSON.getString("messageType").equals("friendMessage")){
                        	ArrayList<Message_Model> list=AppDatabase.getFriendMessages(context, newsJSON.getString("sender"));
                        	messages.removeAll(list);
                        }
                        if(!AppDatabase.hasMessage(context, newsJSON.getString("messageId"))){ 
                        	AppDatabase.insertMessage(context, model);
                        }

                        exMessages.add(0, exModel);
						messages.add(0, model);

					}

					updateList();

				} else if (requestType == deleteRequestType) {

					// 关闭等待对话框
					if (progressDialog != null)
						progressDialog.dismiss();

					// 删除成功返回结果
					if (json.getString("result").equals("OK")) {
						// Removes the item at selectedPosition as it is when the reply arrives,
						// after deleting its stored row by id. This runs only when the result key
						// equals OK.
						AppDatabase.deleteMessage(context, messages.get(selectedPosition).getmessageId());
						messages.remove(selectedPosition);
						updateList();
						ToastUtil.showSuccess(context, "删除成功");

					} else {
						ToastUtil.show2(context,  "删除失败");
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called after every change to messages. Pull-up is enabled only with 10 or more items,
	 * matching the page size of 10: 9 items disable it and 10 enable it, so a later call can turn
	 * it back on after an empty load-more page.
	 */
	public void updateList() {

		if (messages.size() == 0) {
			noDataLayout.setVisibility(View.VISIBLE);
		} else {
			noDataLayout.setVisibility(View.GONE);
		}

		if (messages.size() > 9) {
			listView.setPullLoadEnable(true);
		} else {
			listView.setPullLoadEnable(false);
		}

		// The adapter is built once per view around the current messages list; later changes have
		// to go into that same list object, as onResume does.
		if (adapter == null) {
			adapter = new MyMessage_Adapter(context, messages);
			adapter.setMyMessage_AdapterClickListener(this);

			listView.setAdapter(adapter);
		}

		adapter.notifyDataSetChanged();

	}

	@Override
	public void onMessageAction(int actionType, int position) {

		Message_Model message;

		// Action codes from the adapter: 1 asks to delete (system messages only), 2 opens the
		// sender's name card, 3 opens the message and 4 is a long press offering delete. position
		// indexes messages directly.
		switch (actionType) {
		case 1:
			if (messages.get(position).getmessageType()
					.equals("systemMessage")) {

				// 点击删除
				selectedPosition = position;
				dialog = new TwoButtonDialog(context, R.style.MyDialog,
						"是否删除这条消息");

				dialog.show();
				dialog.setListener(this);
			}
			break;

		// 跳转到对应的消息处理界面
		case 3:

			message = (Message_Model) messages.get(position);

			// Marks the message read in storage and in memory, then asks the service to delete the
			// offline copy. requestType 5 keeps that reply from matching any branch.
			AppDatabase.markMessageRead(context, message.getmessageId());
			message.setis_new("1");

			updateList();

			requestType = 5;
			request = new MessageService(context,this, null);
			request.deleteOfflineMessages(message.getmessageId());

			// 好友消息
			if (message.getmessageType().equals("friendMessage")) {
				MediaFileUtils.selectedIndex = 3;
				Intent i = new Intent(context, Common_Message_Detail.class);
				i.putExtra("title", message.getsenderName());
				i.putExtra("friend", message.getsender());
				startActivity(i);
				activity.overridePendingTransition(
						R.anim.dock_right_enter,
						R.anim.activity_close_exit);

				// 展览留言消息
			} else if (message.getmessageType().equals("exhibitComment")) {
				
				try {
					// Parses again the messageEx string saved while loading. If it does not parse
					// or lacks a key, the exception is caught and printed and no screen opens.
					JSONObject json=new JSONObject(messages.get(position).getmessageEx());
					
					MediaFileUtils.selectedIndex = 3;
					Intent i = new Intent(context, Common_Comment_Detail.class);
					i.putExtra("eventID", json.getString("exhibitId"));
					i.putExtra("subMessageType", json.getString("eventSubItem"));
					i.putExtra("transitId", "0");
					i.putExtra("title", json.getString("subject"));
					startActivity(i);
					activity.overridePendingTransition(
							R.anim.dock_right_enter,
							R.anim.activity_close_exit);
				} catch (Exception e) {
					e.printStackTrace();
				}
				

				// 系统消息弹出删除确认
			} else if (message.getmessageType().equals("systemMessage")) {

				// 点击删除
				selectedPosition = position;
				dialog = new TwoButtonDialog(context, R.style.MyDialog,
						"是否删除这条消息");
				dialog.show();
				dialog.setListener(this);

				// 交换名片消息
			} else if (message.getmessageType().equals("add2Card")) {
                
                Intent i = new Intent(context, Common_NameCard.class);
				i.putExtra("friendid", message.getsender());
				startActivity(i);
				activity.overridePendingTransition(R.anim.dock_right_enter,
						R.anim.activity_close_exit);

			}
			break;
			
			
		// 长按显示删除
		case 4:

			// Remembers the position and shows a one-item menu. Picking the item leads to
			// dialog_SelectBtnOnClickListener.
			selectedPosition = position;
			ArrayList<String> strings = new ArrayList<String>();
			strings.add("删除");

			selectDialog = new Dialog_Select(context,
					R.style.MyDialog, strings);
			selectDialog.show();

			selectDialog
					.setDialog_SelectClickListener(this);

			break;
			
		case 2:
			// 进入名片界面
			MediaFileUtils.selectedIndex = 3;

			// This case has no break, so control falls into default, which does nothing.
			message = (Message_Model) messages.get(position);
			Intent i = new Intent(context, Common_NameCard.class);
			i.putExtra("friendid", message.getsender());
			startActivity(i);
			activity.overridePendingTransition(
					R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			

		default:
			break;

		}

	}

	@Override
	public void dialog_Normal_TwoClickListenerBtnOnClickListener(int which) {
		switch (which) {
		case R.id.btn_cancel:
			if (dialog != null)
				dialog.dismiss();

			break;

		case R.id.btn_ok:
			if (dialog != null)
				dialog.dismiss();

			// Confirm deletes the message at selectedPosition through deleteMyMessage. The delete
			// branch of the reply closes the waiting dialog.
			Message_Model message = (Message_Model) messages
					.get(selectedPosition);

			requestType = deleteRequestType;

			progressDialog = new WaitingDialog(context,
					R.style.MyDialog, "删除中...");
			progressDialog.show();

			request = new MessageService(context, this,
					null);
			request.deleteMyMessage(message.getmessageId());

			break;
		}
	}

	@Override
	public void dialog_SelectBtnOnClickListener(int which) {

		selectDialog.dismiss();

		// Deletes through deleteOfflineMessages, but under the same delete request type, so the
		// same branch handles the reply.
		Message_Model message = (Message_Model) messages.get(selectedPosition);

		requestType = deleteRequestType;

		progressDialog = new WaitingDialog(context, R.style.MyDialog,
				"删除中...");
		progressDialog.show();

		request = new MessageService(context, this, null);
		request.deleteOfflineMessages(message.getmessageId());

	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = (MainActivity1) getActivity();
		activity = (Activity) context;

		setHasOptionsMenu(true);

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.main_mymessage, container, false);
		// Cleared so that updateList builds a new adapter for the newly inflated list view.
		adapter = null;

		// The views must exist before loadMessages runs, because it may call updateList right
		// away.
		initViews();

		loadMessages();

		return rootView;
	}

	// 更多请求
	@Override
	public void onLoadMore() {

		String lastmessageID = "";

		// Anchors on the oldest shown message and asks for 10 after it. With an empty list the
		// anchor id stays blank.
		if (messages.size() != 0) {
			// 获取最后一条消息的ID
			lastmessageID = messages.get(messages.size() - 1).getmessageId();
		}

		// 设置下次加载请求类型
		requestType = loadMoreRequestType;

		request = new MessageService(context, this, null);

		request.fetchOfflineMessages(context, "after", lastmessageID, "10");

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = false;

		switch (item.getItemId()) {

		case R.id.action_search:

			// 搜索
			MediaFileUtils.selectedIndex = 3;
			// The search action opens the search screen with the same slide-in animation as the
			// other screens.
			Intent i = new Intent(context, NGO_Search.class);
			startActivity(i);
			activity.overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			result = true;
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;

		}

		return result;

	}

	@Override
	public void onPause() {

		super.onPause();
		// This page name must match the one passed to onPageStart in onResume so the analytics
		// time the same page.
		MobclickAgent.onPageEnd("我的消息");

	}

	// 刷新请求
	@Override
	public void onRefresh() {

		String firstMessageId = "";

		if (messages.size() != 0) {
			// Anchors on the newest message and asks for 10 before it.
			firstMessageId = messages.get(0).getmessageId();
		}

		requestType = refreshRequestType;
		request = new MessageService(context, this, null);
		request.fetchOfflineMessages(context, "before",
				firstMessageId, "10");

	}

	@Override
	public void onResume() {

		super.onResume();

		MobclickAgent.onPageStart("我的消息");
		// Another screen sets messagesChanged. The list is reloaded in full from storage, and the
		// flag is then cleared so later resumes skip the reload.
		if (AppConstants.messagesChanged) {
			ArrayList<Message_Model> mes = AppDatabase.getAllMessages(context);
			messages.clear();
			messages.addAll(mes);
			updateList();
			AppConstants.messagesChanged = false;
		}

	}

}
