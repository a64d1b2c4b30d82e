/*
 * Lets the user choose between two browsing modes by tapping one of two rows; a marker view shows
 * the current choice and the choice is written to the static AppConstants.useBigList flag.
 * initViews reads that flag to mark the current row, and onClick flips both markers and the flag
 * together so they stay in step.
 */
package com.taltaro.gao.view.common;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.view.main.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置浏览模式
 */
public class Common_Browser_Select extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout layout1;
	private RelativeLayout layout2;
	private View select1View;
	private View select2View;
	private ActionBar actionBar;

	private void initViews() {
		actionBar = getActionBar();
		layout1 = (RelativeLayout) findViewById(R.id.rl1);
		layout2 = (RelativeLayout) findViewById(R.id.rl2);
		layout1.setOnClickListener(this);
		layout2.setOnClickListener(this);

		select1View = (View) findViewById(R.id.view_select1);
		select2View = (View) findViewById(R.id.view_select2);

		// true marks the first row and false the second; onClick uses the same mapping.
		if (AppConstants.useBigList) {
			select1View.setVisibility(View.VISIBLE);
			select2View.setVisibility(View.GONE);
		} else {
			select1View.setVisibility(View.GONE);
			select2View.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();
		switch (id) {
		// Home finishes the screen with a slide-out animation; nothing else needs saving because
		// each tap has already updated the flag.
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.activity_open_enter,
					R.anim.dock_right_exit);
			return true;

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The action-bar feature must be requested before super.onCreate and setContentView, and
		// initViews must run before setupActionBar, which uses the ActionBar stored there.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_browser_select);
		initViews();
		setupActionBar();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	private void setupActionBar() {
		actionBar.setTitle("浏览模式");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_topbar));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl1:
			select1View.setVisibility(View.VISIBLE);
			select2View.setVisibility(View.GONE);
			// The choice goes straight into the shared static flag, so other screens reading
			// AppConstants.useBigList see it at once.
			AppConstants.useBigList = true;
			break;
		case R.id.rl2:
			select1View.setVisibility(View.GONE);
			select2View.setVisibility(View.VISIBLE);
			AppConstants.useBigList = false;
			break;
		default:
			break;
		}
	}

}
