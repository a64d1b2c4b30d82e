/*
 * Finishes the activity on a back press made while armed is set; the first press sets it, shows a
 * toast and posts ClearFlagTask to the main looper 2000 ms later.
 */
package com.taltaro.gao.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 再按一次退出：第一次按返回键只提示，两秒内再按才结束界面。
 */
public class DoubleBackExit {

	boolean armed = false;

	private final Activity activity;

	private final Handler handler = new Handler(Looper.getMainLooper());

	public DoubleBackExit(Activity activity) {
		this.activity = activity;
	}

	public void onBackPressed() {
		if (armed) {
			activity.finish();
			return;
		}
		armed = true;
		Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
		handler.postDelayed(new ClearFlagTask(this), 2000);
	}
}
