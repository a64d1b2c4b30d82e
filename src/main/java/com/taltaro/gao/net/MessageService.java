/*
 * Wraps the endpoints for messaging, phone and email binding, comments, consultation and feedback,
 * one method per call. Each method fills a new string map with its arguments, builds a PostMapTask
 * for a fixed path under the host from AppConstants.host, and executes it. The task reports to
 * onResult2, which forwards to the single MessageCallback method. All endpoints share that method,
 * so the callback alone does not say which request a result belongs to, and several requests may
 * be in flight at once.
 */
package com.taltaro.gao.net;

import android.content.Context;
import android.widget.ProgressBar;

import com.lidroid.xutils.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class MessageService implements PostMapCallback {

	/**
	 * Shared by every task started here. fetchOfflineMessages uses its own context argument in
	 * place of this field.
	 */
	private Context context;
	private MessageCallback callback;
	private ProgressBar bar;

	public MessageService(Context context, MessageCallback callback,
			ProgressBar bar) {
		this.context = context;
		this.callback = callback;
		this.bar = bar;
	}


	// 解绑手机
	public void unbindPhone() {
		// An empty map is passed, so this call sends no fields of its own.
		HashMap<String, String> map = new HashMap<String, String>();
		PostMapTask task = new PostMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoaccess/unBindPhoneNumber.do",
				this, context,bar);
		task.execute();

	}


	// 获取离线消息
	public void fetchOfflineMessages(Context context, String getWay,
			String messageId, String rows) {
		// The context parameter shadows the field, so both the token lookup and the PostMapTask
		// below use the caller's context, not the constructor's.
		Map<String, String> map = new HashMap<String, String>();
		// The device token comes from PrefsStore under DEVICETOKEN rather than from the caller.
		map.put("deviceToken",
				PrefsStore.getInstance(context).getString("DEVICETOKEN",
						context));
		map.put("getWay", getWay);
		map.put("messageId", messageId);
		map.put("rows", rows);
		// 不把 token 本身写入日志
		LogUtils.v("token=="
				+ (map.get("deviceToken") != null ? "***" : "null"));
		// The masked log line shows only whether a token was stored: "***" or "null".
		PostMapTask task = new PostMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoapp/offlineMessage.do",
				this, context, bar);
		task.execute();

	}

	// 绑定手机 第一步
	public void bindPhoneStep1(String phoneNumber) {
		// Step 1 sends only the phone number. Step 2 sends the same single field to a different
		// path.
		Map<String, String> map = new HashMap<String, String>();
		map.put("phoneNumber", phoneNumber);
		PostMapTask task = new PostMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoaccess/bindPhoneNumberStep1.do",
				this, context, bar);
		task.execute();

	}


	// 发送消息
	public void sendMessage(String receiver, String msg) {
		// receiver and message are sent as given, with no check for empty or null values.
		Map<String, String> map = new HashMap<String, String>();
		map.put("receiver", receiver);
		map.put("message", msg);
		PostMapTask task = new PostMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoaccess/sendMessage.do",
				this, context, bar);
		task.execute();
	}


	// 删除评论
	public void deleteComment(String commentId, String eventSubItem,
			String exhibitId, String messageId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("commentId", commentId);
		map.put("eventSubItem", eventSubItem);
		map.put("exhibitId", exhibitId);
		// messageId is optional: a null leaves the key out entirely. The other three values are
		// put even when null.
		if (messageId != null) {
			map.put("messageId", messageId);
		}
		PostMapTask task = new PostMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoaccess/deleteComment.do",
				this, context, bar);
		task.execute();
	}

	// 获取咨询信息信息列表
	public void getConsultMessages(String getWay, String rows,
			String sponsorMsgBoardId, String exhibitId, String organizationNo) {
		// All five values are sent as given. None is checked or left out.
		Map<String, String> map = new HashMap<String, String>();
		map.put("getWay", getWay);
		map.put("rows", rows);
		map.put("sponsorMsgBoardId", sponsorMsgBoardId);
		map.put("exhibitId", exhibitId);
		map.put("organizationNo", organizationNo);
		PostMapTask task = new PostMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoaccess/getConsultMessage.do",
				this, context, bar);
		task.execute();

	}

	@Override
	public void onResult2(String result, Map<String, String> map) {
			// Forwards without inspection. This one method serves every endpoint in this class.
			callback.HttpResult_Message_More(result,map);

	}


	// 解绑联系邮箱
	public void unbindEmail() {
		// Empty map, as in unbindPhone.
		HashMap<String, String> map = new HashMap<String, String>();
		PostMapTask task = new PostMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoaccess/unBindEmail.do",
				this, context, bar);
		task.execute();

	}

	// 手机绑定第2步
	public void bindPhoneStep2(String phoneNumber) {
		// Same payload as bindPhoneStep1; only the endpoint path differs.
		Map<String, String> map = new HashMap<String, String>();
		map.put("phoneNumber", phoneNumber);
		PostMapTask task = new PostMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoaccess/bindPhoneNumberStep2.do",
				this, context, bar);
		task.execute();

	}

	// 咨询主办方
	public void consultSponsor(String message, String exhibitId) {
		// The message is tied to an exhibit by exhibitId. No organization or board id is sent,
		// unlike getConsultMessages.
		Map<String, String> map = new HashMap<String, String>();
		map.put("message", message);
		map.put("exhibitId", exhibitId);
		PostMapTask task = new PostMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoaccess/consultSponsor.do",
				this, context, bar);
		task.execute();

	}


	// 获取我的消息
	public void getMyMessages(String myMessageId, String rows, String friend,
			String getWay) {
		// All four values are sent under their own names, even when null.
		Map<String, String> map = new HashMap<String, String>();
		map.put("myMessageId", myMessageId);
		map.put("rows", rows);
		map.put("friend", friend);
		map.put("getWay", getWay);
		PostMapTask task = new PostMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoaccess/getMyMessage.do",
				this, context, bar);
		task.execute();

	}

	// 获取名片类离线消息
	public void fetchCardMessages() {
		// Uses the same offlineMessage path as fetchOfflineMessages but sends only method=card,
		// with no device token, getWay, messageId or rows.
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "card");
		PostMapTask task = new PostMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoapp/offlineMessage.do",
				this, context, bar);
		task.execute();

	}


	// 绑定邮箱
	public void bindEmail(String email) {
		// bindEmail and confirmEmail send the same single email field to different paths.
		Map<String, String> map = new HashMap<String, String>();
		map.put("email", email);
		PostMapTask task = new PostMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoaccess/bindEmail.do",
				this, context, bar);
		task.execute();

	}

	// 发送反馈信息
	public void sendFeedback(String feedback, String attach) {
		// feedback and attach are both sent as plain strings. Any attachment reference format is
		// up to the caller.
		Map<String, String> map = new HashMap<String, String>();
		map.put("feedback", feedback);
		map.put("attach", attach);
		PostMapTask task = new PostMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoapp/feedback.do",
				this, context, bar);
		task.execute();

	}

	// 获取城市事件
	public void getCityEvents() {
		// Empty map, as in unbindPhone.
		HashMap<String, String> map = new HashMap<String, String>();
		PostMapTask task = new PostMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoapp/getCityEvents.do",
				this, context,bar);
		task.execute();

	}

	// 确认绑定邮箱
	public void confirmEmail(String email) {
		Map<String, String> map = new HashMap<String, String>();
		// Same payload as bindEmail; the path is bindEmailConfirm.
		map.put("email", email);
		PostMapTask task = new PostMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoaccess/bindEmailConfirm.do",
				this, context, bar);
		task.execute();

	}

	// 获取反馈图片地址
	public void getFeedbackImageUrl() {
		// Empty map, as in unbindPhone.
		HashMap<String, String> map = new HashMap<String, String>();
		PostMapTask task = new PostMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoapp/getFeedbackImageURL.do",
				this, context, bar);
		task.execute();

	}

	// 删除离线消息
	public void deleteOfflineMessages(String messageIds) {
		Map<String, String> map = new HashMap<String, String>();
		// messageIds is one string sent as-is, so any list format inside it is the caller's
		// choice.
		map.put("messageIds", messageIds);
		PostMapTask task = new PostMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoapp/deleteOfflineMessage.do",
				this, context, bar);
		task.execute();

	}

	// 删除我的消息
	public void deleteMyMessage(String myMessageId) {
		Map<String, String> map = new HashMap<String, String>();
		// Uses the ngoaccess path, while deleteOfflineMessages uses ngoapp.
		map.put("myMessageId", myMessageId);
		PostMapTask task = new PostMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoaccess/deleteMyMessage.do",
				this, context, bar);
		task.execute();

	}

}
