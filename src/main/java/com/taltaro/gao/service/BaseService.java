/*
 * Background service. When the push preference is on, onStartCommand posts handler message 0x001.
 * fetchNewMessages requests messages anchored on the newest stored ID and queues 0x001 again after
 * ten minutes. HttpResult_Message_More counts the returned messages not yet in AppDatabase and
 * shows one notification with that count. Each start also schedules a daily timer task and runs a
 * BaseAsyncTask.
 */
package com.taltaro.gao.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;

import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.net.MessageCallback;
import com.taltaro.gao.net.MessageService;
import com.taltaro.gao.net.UserService;
import com.taltaro.gao.util.MediaFileUtils;
import com.taltaro.gao.util.NotificationHelper;
import com.taltaro.gao.view.main.MainActivity1;

import java.util.Calendar;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseService extends Service implements MessageCallback{
	private Handler handler;
	private MessageService messageTask;
	private UserService syncTask;
	/**
	 * 1000 * 60 * 10 = 600000 ms, the ten-minute delay before message 0x001 is queued again.
	 */
	private long intervalMillis =1000 * 60 * 10;
	/**
	 * HttpResult_Message_More acts only when this is 1, which fetchNewMessages sets when it first
	 * creates the message service.
	 */
	private int mode;
	
	public BaseService(){
		handler = new ServiceHandler(this);
	}
	
	/**
	 * Creates the UserService only once and requests the icon save path at that time; later calls
	 * do nothing.
	 */
	final void startSync(){
		if(syncTask==null){
			syncTask = new UserService(this, new PersonalCenterCallback(this), null);
			syncTask.getIconSavePath();
		}
	}
	
	final void fetchNewMessages(){
		if(messageTask==null){
			mode = 1;
			messageTask = new MessageService(this, this, null);
		}
		
		// Sends an empty string when no message is stored yet; the maximum ID is queried twice,
		// once for the null check and once for the value.
		String ts = (AppDatabase.getMaxMessageId(this) == null)?"":AppDatabase.getMaxMessageId(this);
		messageTask.fetchOfflineMessages(this, "before", ts, "100");
		handler.sendEmptyMessageDelayed(0x001, intervalMillis);
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SharedPreferences settings = getSharedPreferences("push", 0);
		if (settings.getBoolean("push", false)) {
			handler.sendEmptyMessage(0x001);
		}
	
		// 每天零点开始，每24小时执行一次
		Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);
        new Timer().schedule(
                new DailyPushTask(this),
                calendar.getTime(),
                1000 * 60 * 60 * 24);

		new BaseAsyncTask(this).execute(new String[] { "" });
		
		return super.onStartCommand(intent, flags, 2);
	}

	@Override
	public void HttpResult_Message_More(String result,
			Map<String, String> headerMap) {
		if(mode == 1){
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
				// Only an empty result string counts as success; any other value, or a JSON error,
				// produces no notification.
				if(jsonObject.getString("result").equals("")){
					JSONArray resultArray = jsonObject.getJSONArray("results");
					int newMessageCount = 0;
					
					for (int i = 0; i < resultArray.length(); i++) {
						JSONObject tempobject = resultArray.getJSONObject(i);
						
						if(!AppDatabase.hasMessage(this, tempobject.getString("messageId")))
							newMessageCount ++;

					}
					// For example, 100 returned messages of which 97 are already stored give a
					// notification whose text is 3; this method does not insert the new messages.
					if(newMessageCount  > 0) {
						NotificationHelper helper = new NotificationHelper(this);
						Intent intent = new Intent(this, MainActivity1.class);
						MediaFileUtils.selectedIndex = 3;
								PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
										PendingIntent.FLAG_UPDATE_CURRENT);
						helper.showNotification(null, 0, "", "" + newMessageCount + "", pendingIntent);
					}
		
				}
				
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}		
	}
}
