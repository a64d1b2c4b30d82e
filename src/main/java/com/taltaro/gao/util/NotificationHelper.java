/*
 * Shows and cancels status-bar notifications, gated by switches in the private "push" preferences.
 * The "push" key decides whether anything is shown, "voice" adds the default notification sound
 * and "vibrate" adds a vibration pattern, and each defaults to true when unset. Notifications are
 * identified by tag and id, so cancel needs the same pair that was used to show one.
 */
package com.taltaro.gao.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.taltaro.gao.view.main.R;

public class NotificationHelper {

	private NotificationManager notificationManager;

	private SharedPreferences prefs;

	private Context context;

	public NotificationHelper(Context context) {
		this.context = context;
		notificationManager  = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		prefs = context.getSharedPreferences("push", Context.MODE_PRIVATE);
	}
	
	/**
	 * 取消所有通知
	 */
	public void cancelAll(){
		if(notificationManager != null){
			notificationManager.cancelAll();
		}
	}
	
	/**
	 * 
	 * @param tag 标记
	 * @param id 通知ID
	 */
	public void cancel(String tag, int id){
		if(notificationManager != null){
			if(tag != null){
				notificationManager.cancel(tag, id);
			}else{
				notificationManager.cancel(id);
			}
		}
	}
	
	/**
	 * 通知栏
	 * 
	 * @param tag 标记
	 * @param id 通知ID
	 * @param title 标题
	 * @param content 内容
	 * @param i intent
	 */
	public void showNotification(String tag, int id, String title, String content, PendingIntent i){
		
		boolean push = prefs.getBoolean("push", true);
		
		if(push){	
			BitmapDrawable largeIcon= (BitmapDrawable) context.getResources().getDrawable(R.drawable.home_screen);
			
			// 声音
			Uri ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			
			// Auto-cancel removes the notification when the user taps it, which also fires the
			// given PendingIntent.
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
			.setSmallIcon(R.drawable.icon_app)
			.setLargeIcon(largeIcon.getBitmap())
			.setContentTitle(title)
			.setContentText(content)
			.setAutoCancel(true)
			.setContentIntent(i);
			
			if(prefs.getBoolean("voice", true)){
				builder.setSound(ringUri);
			}
			
			if(prefs.getBoolean("vibrate", true)){
				// Android reads this as alternating off and on times in milliseconds: wait 50,
				// vibrate 100, repeated three times.
				long[] pattern = {50, 100, 50, 100, 50, 100};
				builder.setVibrate(pattern);
			}
			Notification n = builder.build();
			// Posting again with the same tag and id replaces the existing notification.
			notificationManager.notify(tag, id, n);
		}
		
		
	}
}
