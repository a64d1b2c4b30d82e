package com.taltaro.gao.view.main;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.taltaro.gao.service.BaseService;
import com.taltaro.gao.slidingmenu.lib.SlidingMenu;
import com.taltaro.gao.slidingmenu.lib.app.SlidingFragmentActivity;
import com.taltaro.gao.util.AppUpdater;
import com.taltaro.gao.util.DoubleBackExit;
import com.taltaro.gao.util.ScreenUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * Main screen. The content is the entry chosen in Fragment_Menu, which lies behind it in the
 * sliding menu; the menu picks its first entry from MediaFileUtils.selectedIndex.
 */
public class MainActivity1 extends SlidingFragmentActivity {
	CharSequence mTitle;
	CharSequence mDrawerTitle;
	private final DoubleBackExit backExit = new DoubleBackExit(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitle = mDrawerTitle = getTitle();
		setContentView(R.layout.main_content_frame);
		setBehindContentView(R.layout.main_menu_frame);
		// A restored activity gets its fragments back from the fragment manager.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.menu_frame, new Fragment_Menu()).commit();

		SlidingMenu menu = getSlidingMenu();
		// The menu list is the screen width less 70 dp, so 70 dp of content stays in view.
		menu.setBehindOffset(ScreenUtil.dpToPx(this, 70.0));
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		initActionBar();

		// Nothing else starts the background service (new messages, the daily recommendation).
		startService(new Intent(this, BaseService.class));
		// Opened from the launch screen: look for a newer version once.
		if (getIntent().getBooleanExtra("first_in", false))
			new AppUpdater(this, null, true, false).checkUpdate();
	}

	/**
	 * Shows the content fragment in place of the current one and closes the menu.
	 */
	public void switchContent(Fragment fragment) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment).commit();
		getSlidingMenu().showContent();
	}

	/**
	 * The action bar of the menu's entries: logo and title, the home button opens the menu.
	 */
	public void initActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_topbar));
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_activity1, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			toggle();
			return true;
		}
		// action_search goes on to the content fragment.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Back leaves the app only when pressed twice in a row.
		backExit.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
