/*
 * Receives push broadcasts from the push SDK. For a payload broadcast it asks MessageService for
 * messages, anchored on the largest stored message ID. The reply returns through
 * HttpResult_Message_More, is stored in AppDatabase and is handed to handleJsonMessage, which
 * either broadcasts it to an open chat or posts a notification. For a client-ID broadcast it
 * stores the device token and, if the user is logged in, sends the token through UserService. The
 * context and appRunning fields are set in onReceive and read by the later callbacks, so onReceive
 * must run first.
 */
package com.taltaro.gao.receiver;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.net.MessageCallback;
import com.taltaro.gao.net.MessageService;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.net.UserCallback;
import com.taltaro.gao.net.UserService;
import com.taltaro.gao.data_model.Message_EX_Model;
import com.taltaro.gao.data_model.Message_Model;
import com.taltaro.gao.util.MediaFileUtils;
import com.taltaro.gao.util.NotificationHelper;
import com.taltaro.gao.view.common.Common_Message_Detail;
import com.taltaro.gao.view.main.MainActivity1;
import com.taltaro.gao.view.main.NGO_Launch;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver implements MessageCallback,UserCallback {
	/**
	 * Kept from the latest onReceive because the HTTP callbacks receive no context of their own;
	 * it is null until onReceive runs.
	 */
	private Context context;
	/**
	 * Only ever set to true, by the task scan in onReceive, so once set it stays true for this
	 * instance.
	 */
	private boolean appRunning  = false;
	
	/**
	 * Dispatches one message by its messageType. A friendMessage goes either to the open chat as a
	 * broadcast or into a notification; add2Card and exhibitComment always become notifications;
	 * any other type is ignored. A missing key throws JSONException, which is caught and printed,
	 * and the message is dropped.
	 */
	private void handleJsonMessage(JSONObject jsonMsg){
		
		try{
			if(jsonMsg.getString("messageType").equals("friendMessage"))
			{	
				String messageUserName = jsonMsg.getString("senderName") + "";
				String newsContent = jsonMsg.getString("message");
			
					// The broadcast replaces the notification only while chatting with this exact
					// sender; for example, state "chatting" with a different friend still falls
					// through to the notification branch.
					if(AppConstants.currentChatState.equals("chatting") && AppConstants.currentChatFriend.equals(jsonMsg.getString("sender"))){
						Intent intent = new Intent();  
						intent.setAction("action.receiveMsg");  
						intent.putExtra("messageid",jsonMsg.getString("messageId"));
						context.sendBroadcast(intent);
					}else{
						NotificationHelper helper = new NotificationHelper(context);
						helper.cancelAll();
						
						Intent intent = new Intent(context, Common_Message_Detail.class);
						intent.putExtra("title", jsonMsg.getString("senderName") + "");
						intent.putExtra("friend", jsonMsg.getString("sender"));
			
						intent.putExtra("is_running", appRunning);
						intent.putExtra("messageid", jsonMsg.getString("messageId"));
						// PendingIntents match on the target intent, not its extras, so with
						// request code 0 and FLAG_UPDATE_CURRENT each friend-message notification
						// reuses one PendingIntent whose extras are overwritten by the newest
						// message.
						PendingIntent pendingIntent =PendingIntent.getActivity(context, 0, intent,
								PendingIntent.FLAG_UPDATE_CURRENT);
						
						helper.showNotification(jsonMsg.getString("sender"), 1, messageUserName, newsContent, pendingIntent);	
					}
				}else if(jsonMsg.getString("messageType").equals("add2Card")){
					String messageUserName = jsonMsg.getString("senderName") + "" + " 把你加入名片夹";
				
					NotificationHelper helper = new NotificationHelper(context);
					
					Intent intent = null;
					if(appRunning){
						intent = new Intent(context, MainActivity1.class);
					}else{
						intent = new Intent(context, NGO_Launch.class);
					}

					PendingIntent pendingIntent =PendingIntent.getActivity(context, 0, intent,
							PendingIntent.FLAG_UPDATE_CURRENT);
					// Sets the static MediaFileUtils.selectedIndex as a side effect that any later
					// reader of that field will see.
					MediaFileUtils.selectedIndex = 3;
					
					helper.showNotification(null, 0, "", messageUserName, pendingIntent);	
					
				}else if(jsonMsg.getString("messageType").equals("exhibitComment")){
					String newsTitle = jsonMsg.getString("senderName") + "";
					String newsContent = jsonMsg.getString("message");
					
					NotificationHelper helper = new NotificationHelper(context);
				
					Intent intent = null;
					if(appRunning){
						intent = new Intent(context, MainActivity1.class);
					}else{
						intent = new Intent(context, NGO_Launch.class);
					}
					PendingIntent pendingIntent =PendingIntent.getActivity(context, 0, intent,
							PendingIntent.FLAG_UPDATE_CURRENT);
					MediaFileUtils.selectedIndex = 3;
					
					helper.showNotification(null, 0, newsTitle, newsContent, pendingIntent);	
					
				}
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Handles the reply to the fetch that onReceive starts. Connection-failure and timeout strings
	 * are skipped. Otherwise each entry in results is copied into a Message_Model, inserted if its
	 * messageId is new and then passed to handleJsonMessage. That last step runs even for a
	 * message that is already stored.
	 */
	@Override
	public void HttpResult_Message_More(String result,
			Map<String, String> headerMap) {
		if(result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)||result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)){

		}else{
			try {
				JSONObject resultObject = new JSONObject(result);
				JSONArray resultArray = resultObject.getJSONArray("results");
				for (int i = 0; i < resultArray.length(); i++) {
					JSONObject tempobject = resultArray.getJSONObject(i);
					Message_Model tempmMessage_Model = new Message_Model();
					Message_EX_Model message_EX_Model = new Message_EX_Model();
					
					tempmMessage_Model.setcreateTime(tempobject.getString("createTime"));
					tempmMessage_Model.setmessage(tempobject.getString("message"));
					tempmMessage_Model.setmessageId(tempobject.getString("messageId"));
					tempmMessage_Model.setreceiver(tempobject.getString("receiver"));
					tempmMessage_Model.setsender(tempobject.getString("sender"));
					tempmMessage_Model.setsenderImage(tempobject.getString("senderImage"));
					tempmMessage_Model.setsenderName(tempobject.getString("senderName"));
					tempmMessage_Model.setmessageType(tempobject.getString("messageType"));
					
					if((!tempobject.getString("messageType").equals("") || !tempobject.getString("messageType").equals("friendMessage")) && tempobject.optJSONObject("messageEx") != null){
						JSONObject messageExObject = tempobject.getJSONObject("messageEx");
						message_EX_Model.setCommentId(messageExObject.getString("commentId"));
						message_EX_Model.setEventSubItem(messageExObject.getString("eventSubItem"));
						message_EX_Model.setExhibitId(messageExObject.getString("exhibitId"));
						message_EX_Model.setNewCommentId(messageExObject.getString("newCommentId"));
						message_EX_Model.setProductId(messageExObject.getString("productId"));
						message_EX_Model.setsubject(messageExObject.getString("subject"));
						// The stored copy of messageEx is its JSON text with every single quote
						// removed.
						tempmMessage_Model.setmessageEx(messageExObject.toString().replace("'", ""));
					}
					
					if(tempobject.getString("messageType").equals("friendMessage"))
						AppDatabase.getFriendMessages(context, tempobject.getString("sender"));
					
					// Deduplicates by messageId, so fetching the same message twice inserts only
					// one row.
					if(!AppDatabase.hasMessage(context, tempobject.getString("messageId")))
						AppDatabase.insertMessage(context, tempmMessage_Model);
					
					
					handleJsonMessage(tempobject);
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void HttpResult_PersonalCenter(String result,
			Map<String, String> headerMap) {
		if(result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)||result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)){

		}else{
			try {
				JSONObject jsonObject = new JSONObject(result);
				if(jsonObject.getString("result").equals("")){
					
				}else{
					
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
    	this.context = context;
        Bundle bundle = intent.getExtras();
        Log.d("GetuiSdk", "onReceive() action=" + bundle.getInt("action"));
        Log.d("GetuiSdk", "appid = " + bundle.getString("appid"));

        switch (bundle.getInt("action")) {

            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");

                //向个推服务器反馈已收到推送
                boolean isReceiptSucceed = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                System.out.println("第三方回执接口调用" + (isReceiptSucceed ? "" : ""));
                // The payload bytes are decoded with the platform default charset. The parsed
                // object is not used afterwards; parsing only decides whether the fetch runs,
                // because a parse error jumps to the catch.
                if (payload != null) {
					String data = new String(payload);
					JSONObject jsonObject = null;
					try
					{
						jsonObject = new JSONObject(data);
						ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
						// Scans up to 100 running tasks and stops at the first one whose top and
						// base activities both have the app's package name.
						List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(100);  
						for (ActivityManager.RunningTaskInfo amTask : runningTaskInfos) { 
							if (amTask.topActivity.getPackageName().equals("com.taltaro.gao.view.main") 
								&& amTask.baseActivity.getPackageName().equals("com.taltaro.gao.view.main")){ 
									appRunning  = true;
									break;
							} 
						
						}  
						new MessageService(context, this, null).fetchOfflineMessages(context, "before", AppDatabase.getMaxMessageId(context), "10");
					
					} catch (Exception e)
					{
						e.printStackTrace();
					}
					Log.d("GetuiSdk", "Got Payload:" + data);
                }
                break;
            case 10002:
                // 获取ClientID(CID)
                // 第三方应用需要将CID上传到第三方服务器，并且将当前用户帐号和CID进行关联，以便日后通过用户帐号查找CID进行消息推送
                String cid = bundle.getString("clientid");
                // The client ID is saved under DEVICETOKEN whether or not anyone is logged in; it
                // is sent to the server only when login_status is true, and the value sent is the
                // one read back from the store.
                PrefsStore.getInstance(context).putString("DEVICETOKEN", cid, context);
                if(PrefsStore.getInstance(context).getBoolean("login_status", context))
                	new UserService(context, this, null).updateClientId(PrefsStore.getInstance(context).getString("DEVICETOKEN", context));
                break;
            case 10006:
                Log.d("GetuiSdkDemo", "appid = " + bundle.getString("appid"));
                break;
            default:
                break;
        }
    }

}
