/*
 * Starts the app on a full-screen welcome page. It initializes the map SDK, analytics, screen
 * size, database tables, sharing and push, and logs in when a network is available. It then fades
 * in the logo and tip images, whose animation end is handled by LaunchAnimationListener. Location
 * results from the parent activity are stored in the "location" preferences.
 */
package com.taltaro.gao.view.main;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mapapi.SDKInitializer;
import com.igexin.sdk.PushManager;
import com.taltaro.gao.app.AppContex;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.net.AppPaths;
import com.taltaro.gao.sharesdk.onekeyshare.ShareHelper;
import com.taltaro.gao.util.FileUtil;
import com.taltaro.gao.util.LoginManager;
import com.taltaro.gao.util.MediaFileUtils;
import com.taltaro.gao.util.NetworkUtils;
import com.taltaro.gao.util.ScreenUtil;
import com.umeng.analytics.MobclickAgent;

public class NGO_Launch extends NGOLocationActivity {

	/**
	 * 初始化相关配置
	 */
	private void initSdks() {
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.setDebugMode(true);// 友盟
		// Runs before initWelcomeAnimation reads AppConstants.screenWidth, because onCreate calls
		// initSdks first.
		ScreenUtil.initScreenSize(this);
		AppDatabase.createTables(this);
		AppConstants.eventSubitemNames = getResources().getStringArray(R.array.event_subitem_namelist);
		MediaFileUtils.isErrorFlag = true;
		ShareHelper.init(this);
		PushManager.getInstance().initialize(getApplicationContext());
	}

	/**
	 * 设置欢迎页面动画
	 */
	private void initWelcomeAnimation() {
		ImageView logoView = (ImageView) findViewById(R.id.iv);
		ImageView tipView = (ImageView) findViewById(R.id.tips);
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.wel_b);
		ViewGroup.LayoutParams params = rl.getLayoutParams();
		params.width = AppConstants.screenWidth;
		// The banner keeps a fixed aspect ratio, with its height at 94% of the screen width. For
		// example, a width of 1080 gives 101520 / 100 = 1015 with integer division.
		params.height = AppConstants.screenWidth * 94 / 100;
		rl.setLayoutParams(params);
		AlphaAnimation a = new AlphaAnimation(0.1f, 1f);
		a.setDuration(1000);
		logoView.startAnimation(a);
		tipView.startAnimation(a);
		// One animation instance drives both images, so its listener fires once for both.
		a.setAnimationListener(new LaunchAnimationListener(this));
	}

	@Override
	protected void onLocationResult(String city, String addr, double lat, double lng) {
		// Latitude and longitude are stored as strings. commit writes synchronously before the
		// method returns.
		SharedPreferences sp = getSharedPreferences("location", 0);
		Editor edit = sp.edit();
		edit.putString("city", city);
		edit.putString("addr", addr);
		edit.putString("latitude", String.valueOf(lat));
		edit.putString("longitude", String.valueOf(lng));
		edit.commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Initialized before setContentView, so the SDK is ready before the layout is inflated.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.main_launch);
		AppContex.context = this;
		initSdks();
		if (NetworkUtils.isNetworkConnected(this)) {
			new LoginManager(this).login();
		}
		initWelcomeAnimation();
		FileUtil.createDir(AppPaths.imageDir);
		FileUtil.createDir(AppPaths.headDir);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("欢迎页面");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("欢迎页面");
		MobclickAgent.onResume(this);
	}
}
