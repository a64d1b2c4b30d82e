/*
 * Full-screen alarm alert: on creation it shows the title and time from the Intent extras, wakes
 * the screen and lifts the keyguard if needed, and posts an ongoing notification whose tap
 * broadcasts the STOP_ALARM action. It then starts AlarmService to sound the alarm unless a call
 * is in progress; once sounding, a Handler timeout caps ringing at delaySeconds and a stop-music
 * receiver is registered. closeAlarm is the shared shutdown path that cancels the timeout, stops
 * the service, restores the volume stream, unregisters both receivers and finishes, while onStop
 * separately releases the wake lock and re-enables the keyguard.
 */
package com.taltaro.gao.view.common;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.service.AlarmService;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

public class Common_AlarmAlert extends BaseActivity {
	
	private Button cancelButton;
	private Button okButton;
	private TextView messageView;
	private TextView timeView;
	String alarmTitle;
	/**
	 * Ringing cap in seconds; scheduleTimeout multiplies it by 1000, so the default 55 gives a
	 * 55000 ms delay.
	 */
	int delaySeconds = 55; // 闹铃最多响的时间
	
	private Handler handler = new Handler();
	private String notificationTitle; // 通知栏标题
	private PowerManager.WakeLock wakeLock;
	KeyguardManager keyguardManager = null;
	private KeyguardManager.KeyguardLock keyguardLock = null;
	private long startTime;
	private NotificationManager notificationManager;

	/**
	 * Built at field initialization with a reference to this activity, but registered only once
	 * the alarm has actually started ringing.
	 */
	private BroadcastReceiver stopMusicReceiver = new StopMusicReceiver(this);

	private void registerStopMusicReceiver() {
		IntentFilter filter = new IntentFilter("com.android.fm.stopmusicservice");
		registerReceiver(stopMusicReceiver, filter);
	}

	private void scheduleTimeout() {
		// 闹钟最多响 #{delaySeconds} 秒
		handler.postDelayed(timeoutRunnable, delaySeconds * 1000);
	}

	/**
	 * Kept in a field so closeAlarm can remove exactly this posted instance from the handler.
	 */
	private Runnable timeoutRunnable = new AutoStopTask(this);

	private void initViews() {
		messageView = (TextView) findViewById(R.id.tv_message);
		timeView = (TextView) findViewById(R.id.tv_time);
		Intent paramIntent = this.getIntent();
		String title = paramIntent.getStringExtra("title");
		String times = paramIntent.getStringExtra("time");
		messageView.setText(title);
		timeView.setText(times);
		
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new AlarmDismissListener(this));
		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(new AlarmStopListener(this));
	}

	/**
	 * Registered in onCreate before the alarm starts, so the notification's STOP_ALARM broadcast
	 * can reach it; both startAlarm's busy-call branch and closeAlarm unregister it.
	 */
	private BroadcastReceiver stopAlarmReceiver = new AlarmStopReceiver(this);

	private void registerStopAlarmReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.way.note.STOP_ALARM");
		registerReceiver(stopAlarmReceiver, filter);
	}

	private void startAlarm() {
		sendBroadcast(new Intent("com.android.deskclock.ALARM_ALERT"));
		TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		int currentStatus = telephonyManager.getCallState();
		// Only an idle phone rings: AlarmService is started with default sound and no vibration,
		// the volume keys are tied to the alarm stream, and startTime records the start.
		if (currentStatus == TelephonyManager.CALL_STATE_IDLE) {
			Intent serviceIntet = new Intent(this, AlarmService.class);
			serviceIntet.putExtra("uri", "defalut");
			serviceIntet.putExtra("isvibrate", false);
			serviceIntet.putExtra("rings", "defalut");
			startService(serviceIntet);
			this.setVolumeControlStream(AudioManager.STREAM_ALARM);
			startTime = System.currentTimeMillis();
			Log.v("AlarmAlert", "AlarmAlert:mStartTime=" + startTime);
		} else {
			// During a call the alarm is dropped at once: the screen finishes, the STOP_ALARM
			// receiver is unregistered and the notification posted earlier in onCreate is
			// cancelled.
			ToastUtil.showSuccess(this, "闹铃关闭");
			finish();
			unregisterReceiver(stopAlarmReceiver);
			cancelNotification();
		}
	}

	private void showNotification() {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification notification = new Notification();

		long when = System.currentTimeMillis();
		CharSequence contentTitle = this.notificationTitle;
		notification.icon = R.drawable.icon_app;
		notification.tickerText = "闹钟事件";
		notification.when = when;
		notification.defaults = notification.defaults | Notification.DEFAULT_VIBRATE;

		Calendar calendar = Calendar.getInstance();
		// The time shown in the notification text is now plus 60000 ms, formatted by the kk:mm
		// pattern; for example at 07:30 it reads 07:31.
		calendar.setTimeInMillis(System.currentTimeMillis() + 60000);
		Intent paramIntent = new Intent();
		paramIntent.setAction("com.way.note.STOP_ALARM");
		// Tapping the notification broadcasts STOP_ALARM, the action stopAlarmReceiver listens
		// for.
		PendingIntent localPendingIntent = PendingIntent.getBroadcast(this, 0, paramIntent, 0);

		notification.setLatestEventInfo(
				this,
				contentTitle,
				getResources().getString(R.string.click_cancel, (String) DateFormat.format("kk:mm", calendar)),
				localPendingIntent);
		// The fixed id passed to notify below is the same one cancelNotification uses, so that
		// method removes this notification.
		notification.flags = notification.flags | Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
		Log.v("AlarmAlert", "notify()");
		notificationManager.notify(100000010, notification);
	}

	private void acquireWakeLock() {
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

		keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		// A wake lock is taken only when the screen is off, with ACQUIRE_CAUSES_WAKEUP to turn it
		// on; in either screen state a showing keyguard is disabled so the alert appears over the
		// lock screen.
		if (!pm.isScreenOn()) {
			this.wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
					| PowerManager.ACQUIRE_CAUSES_WAKEUP, "My Tag");
			wakeLock.acquire();
			if (keyguardManager.inKeyguardRestrictedInputMode()) {
				keyguardLock = keyguardManager.newKeyguardLock("");
				keyguardLock.disableKeyguard();
			}
		} else if (pm.isScreenOn()) {
			if (keyguardManager.inKeyguardRestrictedInputMode()) {
				keyguardLock = keyguardManager.newKeyguardLock("");
				keyguardLock.disableKeyguard();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (newConfig.orientation == 2);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(1);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.common_alarmalert);
		// Stretches the window to full width while its height follows the content.
		getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Order matters: the STOP_ALARM receiver and the notification must exist before
		// startAlarm, because its busy-call branch unregisters the one and cancels the other.
		initViews();
		acquireWakeLock();
		registerStopAlarmReceiver();
		showNotification();

		startAlarm();
		// A busy phone has already closed the screen; no timeout or second receiver then.
		if (isFinishing())
			return;
		scheduleTimeout();
		registerStopMusicReceiver();
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.v("AlarmAlert", "onPause");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.v("AlarmAlert", "OnResume");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onStop() {
		Log.v("AlarmAlert", "onStop");
		if (this.wakeLock != null) {
			wakeLock.release();
			// the wake lock is acquired only once, so it must not be released again on a later stop
			wakeLock = null;
		}
		// Set only when acquireWakeLock found the keyguard showing, so the keyguard is re-enabled
		// only if it was disabled here.
		if (keyguardLock != null)
			this.keyguardLock.reenableKeyguard();
		super.onStop();
	}

	public void closeAlarm() {
		// Removing timeoutRunnable first keeps a pending timeout from firing after shutdown;
		// doneRunnable is posted rather than run, so it executes after this method returns.
		handler.removeCallbacks(timeoutRunnable);
		Intent localIntent = new Intent(this, AlarmService.class);
		Log.v("AlarmAlert", "closeMediaPlayer()");

		stopService(localIntent);
		this.setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
		sendBroadcast(new Intent("com.android.deskclock.ALARM_DONE"));
		handler.post(doneRunnable);
		unregisterReceiver(stopAlarmReceiver);
		unregisterReceiver(stopMusicReceiver);
		finish();
	}

	Runnable doneRunnable = new AlarmClosedToastTask(this);

	@Override
	public void onBackPressed() {
		// Back acts as a dismissal: the alarm is shut down and the notification removed before the
		// default back handling.
		closeAlarm();
		cancelNotification();
		super.onBackPressed();
	}

	final void cancelNotification() {
		// notificationManager is set only in showNotification, so before that this does nothing.
		if (notificationManager != null)
			notificationManager.cancel(100000010);
	}
}
