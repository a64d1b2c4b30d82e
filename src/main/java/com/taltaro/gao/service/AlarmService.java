/*
 * Started service that owns at most one MediaPlayer and one Vibrator at a time. Each start command
 * first stops whatever is already ringing, then builds a looping player for the chosen tone and
 * starts vibration if asked. The stop receiver is registered for the whole life of the service,
 * from onCreate to onDestroy. onDestroy also stops playback, so stopping the service always
 * silences it.
 */
package com.taltaro.gao.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;

/**
 * Rings the reminder alarm that Common_AlarmAlert shows: the alarm tone loops on the alarm stream
 * (with vibration when asked) until the service is stopped or "com.way.note.STOP_ALARM" arrives.
 * Extras: "uri" the tone ("defalut" = the default alarm tone), "isvibrate".
 */
public class AlarmService extends Service {
	static final String TAG = "AlarmService";

	String receivedAction;
	private MediaPlayer mediaPlayer;
	private Vibrator vibrator;
	/**
	 * Created along with this service instance, before onCreate registers it.
	 */
	private BroadcastReceiver stopReceiver = new AlarmStopReceiver(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(stopReceiver, new IntentFilter("com.way.note.STOP_ALARM"));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent counts as having no extras, so the default alarm tone plays without
		// vibration.
		String uri = intent != null ? intent.getStringExtra("uri") : null;
		boolean isVibrate = intent != null && intent.getBooleanExtra("isvibrate", false);
		startAlarm(uri, isVibrate);
		// With START_NOT_STICKY, a killed process does not recreate the service, so the alarm
		// doesn't resume on its own.
		return START_NOT_STICKY;
	}

	private void startAlarm(String uri, boolean isVibrate) {
		// Releasing the previous player and vibrator first keeps a second start command from
		// leaving two tones ringing.
		stopAlarm();
		// A missing uri or the value "defalut" both select the system default alarm tone; any
		// other string is parsed as a tone uri.
		Uri tone = (uri == null || uri.equals("defalut"))
				? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM) : Uri.parse(uri);
		mediaPlayer = new MediaPlayer();
		// Set before setDataSource and prepare, because the stream type must be chosen before the
		// player is prepared.
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
		mediaPlayer.setLooping(true);
		try {
			mediaPlayer.setDataSource(this, tone);
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			// An unplayable tone is only logged; the service keeps running and vibration below
			// still starts.
			Log.e(TAG, "alarm tone not playable: " + tone, e);
		}
		if (isVibrate) {
			vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// The pattern waits 500 ms and then vibrates 500 ms, repeating from index 0 until
			// cancel is called.
			vibrator.vibrate(new long[] { 500, 500 }, 0);
		}
	}

	void stopAlarm() {
		if (mediaPlayer != null) {
			try {
				// stop throws IllegalStateException if the player never reached a prepared or
				// started state, for example after a failed prepare; release still follows.
				mediaPlayer.stop();
			} catch (IllegalStateException e) {
				// never started
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (vibrator != null) {
			vibrator.cancel();
			vibrator = null;
		}
	}

	void finishAlarm() {
		stopSelf();
	}

	@Override
	public void onDestroy() {
		stopAlarm();
		// Unregistered after the alarm stops, matching the registration in onCreate.
		unregisterReceiver(stopReceiver);
		super.onDestroy();
	}
}
