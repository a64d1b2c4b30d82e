/*
 * Shows the app's version name on an about screen with a back-enabled action bar; onCreate sets
 * the layout, fills the version text, then styles the bar.
 */
package com.taltaro.gao.view.personal1;

import android.app.ActionBar;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.view.main.R;
import com.umeng.analytics.MobclickAgent;

public class NGO_AboutUs extends BaseActivity {

	private ActionBar actionBar;
	private TextView versionText;

	private void initViews() {
		versionText = (TextView) findViewById(R.id.tv_version);
		versionText.setText("版本  "+getVersionName());
		
	}

	/**
	 * Reads versionName from this app's own PackageInfo, requested with flags 0.
	 */
	private String getVersionName() {
		 PackageManager packageManager = getPackageManager();

		PackageInfo packageInfo = null;
		try {
			packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo.versionName;
	}

	private void initActionBar() {
		actionBar = getActionBar();
		actionBar.setTitle("关于");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.bottom_bar));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this comes before
		// setContentView.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ngo_about);
		initViews();
		initActionBar();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.activity_open_enter, R.anim.dock_right_exit);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page name matches the one started in onResume, so the analytics page start and end
		// pair up.
		MobclickAgent.onPageEnd("关于");
		MobclickAgent.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("关于");
		MobclickAgent.onResume(this);
	}
}
