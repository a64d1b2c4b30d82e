/*
 * Builds the side navigation drawer and routes each selection to a content fragment that
 * MainActivity1 shows through switchContent. initView fills a fixed list of drawer models from two
 * resource arrays, wires the list and adapter callbacks to this fragment, then replays
 * MediaFileUtils.selectedIndex through selectItem. List taps, the restore and login results all go
 * through selectItem; entries gated on login_status start NGO_Login for a result instead, and
 * onActivityResult feeds the returned slideindex back into selectItem. The shared flag
 * AppConstants.loginStateChanged is consumed by whichever of onStart or onResume runs first, which
 * then refreshes the adapter.
 */
package com.taltaro.gao.view.main;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.data_model.Main_SlideDrawer_Model;
import com.taltaro.gao.util.MediaFileUtils;
import com.taltaro.gao.util.ScreenUtil;
import com.taltaro.gao.view.common.Common_NameCard;
import com.taltaro.gao.view.personal1.NGO_Login;
import com.taltaro.gao.view_model.Main_SlideDrawer_Adapter;
import com.taltaro.gao.view_model.SlideDrawerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Left slide menu: builds seven drawer entries, swaps the main content on selection, and sends
 * logged-out users to NGO_Login.
 */
public class Fragment_Menu extends Fragment implements OnClickListener,
		OnItemClickListener, SlideDrawerListener {

	private ListView mDrawerList;
	private Main_SlideDrawer_Adapter mAdapter;
	private List<Main_SlideDrawer_Model> mNavDrawerItems;
	private Button setting;
	private TextView version;
	private View mView;
	/**
	 * Titles indexed by drawer position; selectItem also uses the chosen one as the activity
	 * title.
	 */
	private String[] mNavMenuTitles;
	private TypedArray mNavMenuIconsTypeArray;
	/**
	 * The host activity is held both as Context and as Activity; initView casts it to
	 * MainActivity1, so any other host fails there.
	 */
	private Context mcontext;
	private Activity mactivity;

	public Fragment_Menu() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once and then reused, so a recreated view hierarchy keeps the same
		// list, adapter and listeners without running initView again.
		if (mView == null) {
			mView = inflater.inflate(R.layout.main_slidingmenu_leftmenu, null);
			initView();
		}
		return mView;
	}

	/**
	 * Reads the versionName of this app's own package from the PackageManager for the footer
	 * label.
	 */
	private String getVersionName() {
		PackageManager packageManager = getActivity().getPackageManager();
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(getActivity()
					.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packInfo.versionName;
	}

	private void initView() {
		mcontext = (MainActivity1) getActivity();
		mactivity = (Activity) mcontext;
		mDrawerList = (ListView) mView.findViewById(R.id.left_drawer);
		ViewGroup.LayoutParams lp = mDrawerList.getLayoutParams();
		lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		// The drawer list is the screen width minus 70dp converted to pixels by ScreenUtil; for
		// example, if dpToPx returns 210 on a 1080px screen, the list is 870px wide.
		lp.width = AppConstants.screenWidth - ScreenUtil.dpToPx(mcontext, 70.0);

		setting = (Button) mView.findViewById(R.id.setting);
		setting.setOnClickListener(this);
		version = (TextView) mView.findViewById(R.id.verson);
		version.setText("版本" + "  " + getVersionName());

		mNavMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
		mNavMenuIconsTypeArray = getResources().obtainTypedArray(
				R.array.nav_drawer_icons);

		mNavDrawerItems = new ArrayList<Main_SlideDrawer_Model>();

		// Titles and icons are read by fixed index 0 to 6, so both arrays need at least seven
		// entries. A missing icon gives resource id -1.
		mNavDrawerItems.add(new Main_SlideDrawer_Model(mNavMenuTitles[0],
				mNavMenuIconsTypeArray.getResourceId(0, -1)));
		mNavDrawerItems.add(new Main_SlideDrawer_Model(mNavMenuTitles[1],
				mNavMenuIconsTypeArray.getResourceId(1, -1)));
		mNavDrawerItems.add(new Main_SlideDrawer_Model(mNavMenuTitles[2],
				mNavMenuIconsTypeArray.getResourceId(2, -1)));
		// Only entry 3 is built with the extra arguments true and an empty string.
		mNavDrawerItems.add(new Main_SlideDrawer_Model(mNavMenuTitles[3],
				mNavMenuIconsTypeArray.getResourceId(3, -1),true,""));
		mNavDrawerItems.add(new Main_SlideDrawer_Model(mNavMenuTitles[4],
				mNavMenuIconsTypeArray.getResourceId(4, -1)));
		mNavDrawerItems.add(new Main_SlideDrawer_Model(mNavMenuTitles[5],
				mNavMenuIconsTypeArray.getResourceId(5, -1)));
		mNavDrawerItems.add(new Main_SlideDrawer_Model(mNavMenuTitles[6],
				mNavMenuIconsTypeArray.getResourceId(6, -1)));
		// The TypedArray is recycled only after the last getResourceId call, because reading from
		// it after recycle is not allowed.
		mNavMenuIconsTypeArray.recycle();

		mAdapter = new Main_SlideDrawer_Adapter(
				mcontext.getApplicationContext(), mNavDrawerItems);
		mDrawerList.setAdapter(mAdapter);
		mDrawerList.setOnItemClickListener(this);
		// Registers this fragment for the adapter's own click callback, which arrives in
		// main_SlideDrawer_Adapter_OnClick.
		mAdapter.setMain_SlideDrawer_AdapterClickListener(this);

		// Restores the last selected entry (0 to 6, as the screens that open others set it).
		selectItem(MediaFileUtils.selectedIndex);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		selectItem(position);
	}

	/**
	 * Diplaying fragment view for selected nav drawer list item
	 * */
	private void selectItem(int position) {
		// Each selection first asks the adapter to refresh its card count.
		if (mAdapter != null)
			mAdapter.setCardsCount();

		Fragment fragment;
		Intent it;
		switch (position) {
		// Entries 0, 3 and 4 need login_status. Without it NGO_Login starts and fragment stays
		// null, so the content and title are kept. A login started there comes back to the same
		// entry through slideindex.
		case 0:
			if (PrefsStore.getInstance(mcontext).getBoolean(
					"login_status", mcontext)) {
				fragment = new NameCardListFragment();
			} else {
				it = new Intent(mcontext, NGO_Login.class);
				it.putExtra("slideindex", 0);
				// The request code is not read back; onActivityResult relies only on the
				// slideindex extra in the returned data.
				startActivityForResult(it, 1);
				mactivity.overridePendingTransition(R.anim.dock_right_enter,
						R.anim.activity_close_exit);
				fragment = null;
			}
			break;
		case 1:
			fragment = new MainTabFragment();
			break;
		case 2:
			fragment = new Fragment_EventRemind();
			break;
		case 3:
			if (PrefsStore.getInstance(mcontext).getBoolean(
					"login_status", mcontext)) {
				fragment = new MyMessageFragment();
			} else {
				it = new Intent(mcontext, NGO_Login.class);
				it.putExtra("slideindex", 3);
				startActivityForResult(it, 3);
				mactivity.overridePendingTransition(R.anim.dock_right_enter,
						R.anim.activity_close_exit);
				fragment = null;
			}
			break;

		case 4:
			if (PrefsStore.getInstance(mcontext).getBoolean(
					"login_status", mcontext)) {
				fragment = new Fragment_MyTicket();
			} else {
				it = new Intent(mcontext, NGO_Login.class);
				it.putExtra("slideindex", 4);
				startActivityForResult(it, 4);
				mactivity.overridePendingTransition(R.anim.dock_right_enter,
						R.anim.activity_close_exit);
				fragment = null;
			}
			break;
		case 5:
			// Recommended events, in the list mode chosen last (the big list offers the small one).
			fragment = AppConstants.useBigList ? new Fragment_MainActivity_Big()
					: new Fragment_MainActivity_Small();
			break;
		case 6:
			fragment = new Fragment_Sync_Yun();
			break;
		// Any position outside 0 to 6 leaves both the content and the title unchanged.
		default:
			fragment = null;
			break;
		}
		if (fragment != null) {
			// Before each switch the action bar is reset to standard navigation with its title
			// shown, and MainActivity1.initActionBar rebuilds it. Every entry therefore starts
			// from the same action bar state, whatever the previous fragment set.
			mactivity.getActionBar().setDisplayShowTitleEnabled(true);
			mactivity.getActionBar().setNavigationMode(
					ActionBar.NAVIGATION_MODE_STANDARD);
			((MainActivity1) mactivity).initActionBar();
			switchFragment(fragment);
			// position is 0 to 6 here, because only those cases produce a fragment.
			mactivity.setTitle(mNavMenuTitles[position]);
		}

	}

	private void switchFragment(Fragment fragment) {
		// Skips the switch when the fragment is detached, and also does nothing when the host is
		// not a MainActivity1.
		if (getActivity() == null)
			return;
		if (getActivity() instanceof MainActivity1) {
			MainActivity1 x = (MainActivity1) getActivity();
			x.switchContent(fragment);
		}
	}

	@Override
	public void main_SlideDrawer_Adapter_OnClick() {
		// The adapter's own click opens the user's name card when logged in, passing the stored
		// user id as friendid. Otherwise it requests login with slideindex 1, so a successful
		// login lands on entry 1, MainTabFragment.
		if (PrefsStore.getInstance(mcontext).getBoolean(
				"login_status",mcontext)) {
			Intent it = new Intent(mcontext, Common_NameCard.class);
			it.putExtra("friendid", PrefsStore.getInstance(mcontext).loadUser(
					mcontext).getuserid());
			startActivity(it);
			mactivity.overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
		} else {
			Intent it = new Intent(mcontext, NGO_Login.class);
			it.putExtra("slideindex", 1);
			startActivityForResult(it, 0);
			mactivity.overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, so a cancelled login leaves the menu as it was. slideindex
		// falls back to 1 when the extra is absent; a login that returns no index therefore opens
		// MainTabFragment.
		if (resultCode == Activity.RESULT_OK) {
			int slideindex = data.getIntExtra("slideindex", 1);
			mAdapter.notifyDataSetChanged();
			selectItem(slideindex);
			// setCardsCount runs once inside selectItem and again here, after the switch.
			if (mAdapter != null)
				mAdapter.setCardsCount();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting:
			startActivity(new Intent(mcontext, NGO_Setting.class));
			mactivity.overridePendingTransition(R.anim.down_to_up_appear,
					R.anim.down_to_up_disappear);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before the refresh, so only the first of onStart and onResume after
		// a login change refreshes the adapter.
		if (AppConstants.loginStateChanged) {
			AppConstants.loginStateChanged = false;
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
				mAdapter.setCardsCount();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// This is the same check as in onResume; whichever callback sees the flag first clears it.
		if (AppConstants.loginStateChanged) {
			AppConstants.loginStateChanged = false;
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
				mAdapter.setCardsCount();
			}
		}
	}
}
