/*
 * Schedules and cancels a wake-up alarm that broadcasts to AlarmReceiver with the event title and
 * the formatted start time; the PendingIntent built by sender is the key both calls share.
 */
package com.taltaro.gao.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.taltaro.gao.service.AlarmReceiver;

/**
 * 活动提醒闹钟：在活动开始前若干分钟让AlarmReceiver弹出提醒，与门票详情设置的是同一个闹钟。
 */
public class AlarmHelper {

	private Context context;

	public AlarmHelper(Context context) {
		this.context = context;
	}

	/**
	 * @param date 活动开始时间（毫秒）
	 * @param minutes 提前的分钟数
	 */
	public void setAlarm(String title, String date, String minutes) {
		// Both strings must be numeric or parseLong throws; for example, minutes "15" moves the
		// alarm 900,000 ms before date.
		long alarmTime = Long.parseLong(date) - Long.parseLong(minutes) * 60 * 1000;
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.putExtra("title", title);
		intent.putExtra("time", TimeFormatter.formatDate(date));
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, alarmTime, sender(context, intent, title, minutes));
	}

	public void cancelAlarm(String title, String minutes) {
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.putExtra("title", title);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Extras are ignored when PendingIntents are matched, so this intent without "time" still
		// finds the alarm set with the same title and minutes.
		am.cancel(sender(context, intent, title, minutes));
	}

	// 每个提醒(活动名+提前分钟数)一个闹钟；门票和日程的提醒也用它，提醒列表才能取消
	public static PendingIntent sender(Context context, Intent intent, String title, String minutes) {
		return PendingIntent.getBroadcast(context, (title + minutes).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
