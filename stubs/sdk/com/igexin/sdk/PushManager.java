// Stand-in for the Getui push SDK's PushManager: registers and hands the app its client id by broadcast.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

/**
 * initialize keeps one client id per install and hands it to the app as the service does, by the
 * broadcast "com.igexin.sdk.action.<PUSH_APPID>" (PUSH_APPID: manifest meta-data) with extras
 * action=10002, appid and clientid, sent to the app's own package. No push server is here: tests send
 * message broadcasts (action 10001) to the receiver themselves.
 */
public class PushManager {

	public static final String ACTION_PREFIX = "com.igexin.sdk.action.";
	public static final int GET_CLIENTID = 10002;

	private static final PushManager instance = new PushManager();

	private String clientId;

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
		final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		String appId = null;
		try {
			ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				Object v = info.metaData.get("PUSH_APPID");
				appId = v == null ? null : String.valueOf(v);
			}
		} catch (PackageManager.NameNotFoundException e) {
			appId = null;
		}
		if (appId == null || appId.length() == 0) {
			Log.e("PushManager", "no PUSH_APPID meta-data in the manifest: not registered");
			return;
		}
		SharedPreferences prefs = app.getSharedPreferences("getui_stand_in", Context.MODE_PRIVATE);
		String id = prefs.getString("clientid", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("clientid", id).commit();
		}
		synchronized (this) {
			clientId = id;
		}
		final Intent intent = new Intent(ACTION_PREFIX + appId);
		intent.setPackage(app.getPackageName());
		intent.putExtra("action", GET_CLIENTID);
		intent.putExtra("appid", appId);
		intent.putExtra("clientid", id);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				app.sendBroadcast(intent);
			}
		});
	}

	/** Receipt for a message: accepted once registered, for a message with a task id and message id. */
	public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
		synchronized (this) {
			if (clientId == null) {
				return false;
			}
		}
		return taskId != null && taskId.length() > 0 && messageId != null && messageId.length() > 0;
	}
}
