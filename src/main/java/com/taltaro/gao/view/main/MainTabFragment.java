/*
 * Hosts the main screen: a tab strip over a ViewPager with two child pages (an event list and a
 * find page) and an action bar city spinner. onCreate records the host activity. onCreateView
 * inflates the layout and builds the tabs before the action bar. The selected city lives in
 * AppConstants.city; it is read from the location preferences at startup and replaced when the
 * user picks a spinner entry. The tab model list is static, so every instance of this fragment
 * shares it.
 */
package com.taltaro.gao.view.main;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.taltaro.gao.data_model.PagerSlidingTabStrip_Model;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.viewhelper.mywidget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class MainTabFragment extends Fragment {
	private Activity hostActivity;
	private Context appContext;
	private ActionBar actionBar;
	private View rootView;
	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	/**
	 * setupTabs clears and refills this list instead of replacing it, so an older adapter holding
	 * it sees the new tabs.
	 */
	public static ArrayList<PagerSlidingTabStrip_Model> tabModels;
	public MainPagerAdapter pagerAdapter;
	/**
	 * refreshPage casts by index, so index 0 must stay the MainEventFragment and index 1 the
	 * Fragment_Find.
	 */
	List<Fragment> fragments;

	private void setupActionBar() {
		actionBar = hostActivity.getActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

		SharedPreferences sp = appContext.getSharedPreferences("location", 0);
		SharedPreferences.Editor editor = sp.edit();
		// Falls back to 广州 when no city has been saved.
		AppConstants.city = sp.getString("city", "广州");
		final ArrayList cities = new ArrayList();
		cities.add("广州");
		cities.add("北京");
		cities.add("上海");
		cities.add("深圳");
		cities.add("武汉");
		cities.add("成都");
		cities.add("香港");
		int selected = 0;
		for (int i = 0; i < cities.size(); i++) {
			String city = (String) cities.get(i);
			// A saved name with the 市 suffix still matches, e.g. "北京市" selects index 1; no match
			// keeps index 0.
			if (city.equals(AppConstants.city.replace("市", "")) == true) {
				selected = i;
			}
		}
		ArrayAdapter asa = new ArrayAdapter(appContext, R.layout.actionbar_spinner_display, cities);
		asa.setDropDownViewResource(R.layout.actionbar_spinner_dropdown);

		// The listener only updates AppConstants.city; it does not write the choice back to
		// preferences.
		actionBar.setListNavigationCallbacks(asa, new CityNavigationListener(this, cities));
		// The list starts at the saved city; a city not in the list leaves the first.
		actionBar.setSelectedNavigationItem(selected);
	}

	protected void setupTabs() {
		tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
		viewPager = (ViewPager) rootView.findViewById(R.id.pager);
		fragments = new ArrayList<Fragment>();
		MainEventFragment fragment1 = new MainEventFragment();
		fragments.add(fragment1);
		Fragment_Find fragment2 = new Fragment_Find();
		fragments.add(fragment2);
		if (tabModels == null) {
			tabModels = new ArrayList<PagerSlidingTabStrip_Model>();
		} else {
			tabModels.clear();
		}

		PagerSlidingTabStrip_Model tabmodel = new PagerSlidingTabStrip_Model();
		tabmodel.setcount("0");
		tabmodel.settitle("我的活动");
		tabModels.add(tabmodel);

		PagerSlidingTabStrip_Model tabmodel2 = new PagerSlidingTabStrip_Model();
		tabmodel2.setshow_dot(false);
		tabmodel2.settitle("发现");
		tabModels.add(tabmodel2);

		pagerAdapter = new MainPagerAdapter(this, getChildFragmentManager(), tabModels);
		viewPager.setAdapter(pagerAdapter);
		// With two pages, a limit of 2 keeps both alive while the other is showing.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setPageMargin(0);
		tabStrip.setViewPager(viewPager, 0);
		tabStrip.setShouldExpand(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			rootView = inflater.inflate(R.layout.test_activity, container, false);
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
			// Any exception in either setup step is printed, and the possibly half-built rootView
			// is still returned.
			setupTabs();
			setupActionBar();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast fails unless the host is MainActivity1; the same object serves as both Context
		// and Activity.
		appContext = (MainActivity1) getActivity();
		hostActivity = (Activity) appContext;
		setHasOptionsMenu(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_search:
			startActivity(new Intent(appContext, NGO_Search.class));
			hostActivity.overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
