/*
 * Shows a read-only detail screen whose title and body text come from the launching Intent's
 * "t_title" and "t_content" string extras, under an action bar whose home button closes it with a
 * slide-out animation. onCreate must request the action-bar window feature before super.onCreate
 * and setContentView, then run bindViews before setupActionBar, because setupActionBar uses the
 * ActionBar that bindViews stores.
 */
package com.taltaro.gao.view.common;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.view.main.R;
import com.umeng.analytics.MobclickAgent;

public class Common_Activity_Info_Detail extends BaseActivity {

	private TextView titleView;
	private TextView contentView;
	private String title = "";
	private String content = "";
	private ActionBar actionBar;

	/**
	 * Overwrites the empty-string defaults with the extras; an absent extra yields null, which
	 * setText shows as empty text.
	 */
	private void bindViews() {
		actionBar = getActionBar();
		title = getIntent().getStringExtra("t_title");
		content = getIntent().getStringExtra("t_content");

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(title);
		contentView = (TextView) findViewById(R.id.tv_content);
		contentView.setText(content);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();
		switch (id) {
		// The up/home button finishes the screen and replaces the default exit animation; every
		// other item goes to the superclass.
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
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_activity_info_detail);
		bindViews();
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
		actionBar.setTitle("详情");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_topbar));
	}
}
