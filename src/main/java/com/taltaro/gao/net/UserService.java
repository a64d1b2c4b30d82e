/*
 * Wraps the account, friend and business-card endpoints, one method per call. Each method puts its
 * arguments into a new string map and starts a PostMapTask against a fixed path under the host
 * from AppConstants.host. Every response, whatever the endpoint, comes back through onResult2 to
 * the one UserCallback method. Three methods reach modifyBusinessCard.do and differ only in the
 * keys they send.
 */
package com.taltaro.gao.net;

import android.content.Context;
import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.Map;

public class UserService implements PostMapCallback {

	/**
	 * Shared by every task started here, so overlapping requests report to the same callback and
	 * bar.
	 */
	private Context context;
	private UserCallback callback;
	private ProgressBar bar;

	public UserService(Context context, UserCallback callback, ProgressBar bar) {
		this.context = context;
		this.callback = callback;
		this.bar = bar;
	}

	// 注销
	public void logout() {
		// An empty map is passed, so logout sends no fields of its own.
		HashMap<String, String> map = new HashMap<String, String>();
		PostMapTask task = new PostMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoaccess/logout.do",
				this, context, bar);
		task.execute();
	}


	// 获取好友列表
	public void getFriends(String we) {
		Map<String, String> map = new HashMap<String, String>();
		// we must be non-null, or this line throws. An empty string leaves out the user key, and
		// any other value is sent as user.
		if (!we.equals("")) {
			map.put("user", we);
		}
		PostMapTask task = new PostMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoaccess/getFriends.do",
				this, context, bar);
		task.execute();

	}


	// 获取联系人
	public void getContact(String contactId, String contactType) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("contactId", contactId);
		map.put("contactType", contactType);
		PostMapTask task = new PostMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoaccess/getContact.do",
				this, context, bar);
		task.execute();
	}

	// 批量删除好友
	public void deleteFriends(String myContactIds, String type, String refFlag) {
		Map<String, String> map = new HashMap<String, String>();
		// method is fixed to deletes on the shared FriendController path. The bracketed key names
		// are sent literally, each with one string value.
		map.put("method", "deletes");
		map.put("myContactIds[]", myContactIds);
		map.put("type[]", type);
		// Only the exact string "true" gives ref[]=1. "TRUE", "false" or anything else gives 0,
		// and a null refFlag throws.
		if (refFlag.equals("true")) {
			map.put("ref[]", "1");
		} else {
			map.put("ref[]", "0");
		}
		PostMapTask task = new PostMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoaccess/FriendController.do",
				this, context, bar);
		task.execute();

	}

	@Override
	public void onResult2(String result, Map<String, String> map) {

		// Forwards without inspection. This one method serves every endpoint in this class.
		callback.HttpResult_PersonalCenter(result, map);

	}

	// 获取头像保存路径
	public void getIconSavePath() {
		// Empty map, as in logout.
		HashMap<String, String> map = new HashMap<String, String>();
		PostMapTask task = new PostMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoaccess/getIconSavePath.do",
				this, context, bar);
		task.execute();

	}

	// 获取名片信息
	public void getBusinessCard(String we) {
		Map<String, String> map = new HashMap<String, String>();
		// The user to look up goes under the friend key.
		map.put("friend", we);
		PostMapTask task = new PostMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoaccess/getBusinessCard.do",
				this, context, bar);
		task.execute();

	}


	// 修改名片信息字段
	public void modifyBusinessCardField(String field, String content) {
		Map<String, String> map = new HashMap<String, String>();
		// The caller's field name becomes the request key. For example,
		// modifyBusinessCardField("title", "Manager") sends title=Manager. Nothing limits which
		// keys are sent.
		map.put(field, content);
		PostMapTask task = new PostMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoaccess/modifyBusinessCard.do",
				this, context, bar);
		task.execute();
	}

	// 注册
	public void registerUser(String userName, String userPassword, String email) {
		Map<String, String> map = new HashMap<String, String>();
		// Sent to an ngoapp path, like findPassword, rather than an ngoaccess path.
		map.put("userName", userName);
		map.put("userPassword", userPassword);
		map.put("email", email);
		PostMapTask task = new PostMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoapp/userRegister.do",
				this, context, bar);
		task.execute();

	}

	// 更新iconUrl
	public void updateIconPath(String foldPath) {
		Map<String, String> map = new HashMap<String, String>();
		// Same endpoint as modifyBusinessCardField, with the key fixed to iconPath.
		map.put("iconPath", foldPath);
		PostMapTask task = new PostMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoaccess/modifyBusinessCard.do",
				this, context, bar);
		task.execute();
	}

	public void updateBusinessCardFile(String filePath, String type) {
		Map<String, String> map = new HashMap<String, String>();
		// filePath goes under epub and type under eid, on the same modifyBusinessCard path.
		map.put("epub", filePath);
		map.put("eid", type);
		PostMapTask task = new PostMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoaccess/modifyBusinessCard.do",
				this, context, bar);
		task.execute();
	}

	// 屏蔽好友
	public void blockFriend(String friend) {
		Map<String, String> map = new HashMap<String, String>();
		// blockFriend and unblockFriend send the same friend field, to blackFriend and
		// removeBlackList respectively.
		map.put("friend", friend);
		PostMapTask task = new PostMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoaccess/blackFriend.do",
				this, context, bar);
		task.execute();

	}

	// 找回密码
	public void findPassword(String userAccount, String email) {
		Map<String, String> map = new HashMap<String, String>();
		// Both account and email are sent. Neither is checked here.
		map.put("userAccount", userAccount);
		map.put("email", email);
		PostMapTask task = new PostMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoapp/findPassword.do",
				this, context, bar);
		task.execute();

	}

	// 取消屏蔽好友
	public void unblockFriend(String friend) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("friend", friend);
		PostMapTask task = new PostMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoaccess/removeBlackList.do",
				this, context, bar);
		task.execute();

	}

	// 清空我的消息
	public void clearMyMessages(String we) {
		Map<String, String> map = new HashMap<String, String>();
		// we is sent under the friend key, as in getBusinessCard.
		map.put("friend", we);
		PostMapTask task = new PostMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoaccess/clearMyMessage.do",
				this, context, bar);
		task.execute();
	}

	// 更新推送 deviceToken
	public void updateClientId(String deviceToken) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("deviceToken", deviceToken);
		// phoneType is fixed to android, the same value the login requests send.
		map.put("phoneType", "android");
		PostMapTask task = new PostMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoaccess/updateClientId.do",
				this, context, bar);
		task.execute();
	}

	// 删除 deleteUserJob 类型的消息
	public void deleteUserJob(String organizationNo) {
		Map<String, String> map = new HashMap<String, String>();
		// organizationNo is sent under the messageId key, with messageType fixed to deleteUserJob.
		map.put("messageId", organizationNo);
		map.put("messageType", "deleteUserJob");
		PostMapTask task = new PostMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoaccess/deleteUserJob.do",
				this, context, bar);
		task.execute();

	}

	// 添加好友
	public void addFriend(String friendId) {
		Map<String, String> map = new HashMap<String, String>();
		// addFriend and removeFriend send the same friend field. Removal goes to the subFriend
		// path.
		map.put("friend", friendId);
		PostMapTask task = new PostMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoaccess/addFriend.do",
				this, context, bar);
		task.execute();

	}

	// 删除好友
	public void removeFriend(String friendId) {
		Map<String, String> map = new HashMap<String, String>();
		// Same payload as addFriend; only the path differs.
		map.put("friend", friendId);
		PostMapTask task = new PostMapTask(map,
				"http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoaccess/subFriend.do",
				this, context, bar);
		task.execute();

	}
}
