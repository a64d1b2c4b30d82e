/*
 * Builds a tabbed screen from a stored JSON exhibit record. onCreate looks up the views. loadData
 * parses the record's groups into a map keyed by label, then creates one ScheduleFragment2 and one
 * radio-button tab per distinct label and gives the pages to a ViewPager through
 * CustomFragmentAdapter. The adapter and both listeners are constructed with this activity.
 * bindListeners runs only after loadData has filled the tab group and set the adapter.
 */
package com.taltaro.gao.view.yun2;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.taltaro.gao.data_model.Coustom_Model;
import com.taltaro.gao.data_model.Coustom_date_Model;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NGO_Package_CustomOne extends BaseActivity {

	/**
	 * The action-bar feature is requested before super.onCreate and setContentView, since Android
	 * rejects window feature requests once content exists. initViews must precede loadData, which
	 * fills the views that initViews looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yun2_package_schedule);
		initViews();
		loadData();
		bindListeners();
		setupActionBar();
	}

	int currentIndex = 0;

	HorizontalScrollView navScrollView;
	RadioGroup navGroup;
	ImageView navIndicator;
	ViewPager viewPager;

	private ActionBar actionBar;
	private int tabCount;
	private int tabWidth;
	private String title = "";
	List<Fragment> fragments;
	ArrayList<String> titles;

	private void initViews() {
		// The swipe-back edge spans two fifths of the screen, with the division done first: a
		// 1080-pixel width gives 1080 / 5 * 2 = 432.
		getSwipeBackLayout().setEdgeSize(
				AppConstants.screenWidth / 5 * 2);

		title = this.getIntent().getStringExtra("title");
		// The style extra is passed unchanged to each ScheduleFragment2 created in loadData.
		style = getIntent().getStringExtra("stytle");
		navScrollView = (HorizontalScrollView) this.findViewById(R.id.sv_nav);
		navGroup = (RadioGroup) this.findViewById(R.id.rg_nav);
		navIndicator = (ImageView) this.findViewById(R.id.iv_nav_indicator);

		viewPager = (ViewPager) this.findViewById(R.id.view_pager);
	}

	private void setupActionBar() {

		actionBar = this.getActionBar();
		actionBar.setTitle(title);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);

		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_topbar));
	}

	private String eventId;
	private String token = "0";
	private String style = "";
	private List<Coustom_Model> groups;

	/**
	 * token holds the role id returned for the event and is part of the record lookup key,
	 * together with the event id and sub-item.
	 */
	@SuppressWarnings("unchecked")
	private void loadData() {

		eventId = getIntent().getStringExtra("eventid");

		String subitem = getIntent().getStringExtra("subitem");

		token = AppDatabase.getRoleIdByEvent(this, eventId);

		String value = AppDatabase.getExhibit(this, eventId, subitem, token)
				.getvalue();
		LogUtils.v("===得到数据==" + value);

		Map<String, ArrayList<Coustom_Model>> infoMap = new LinkedHashMap<String, ArrayList<Coustom_Model>>();

		groups = new ArrayList<Coustom_Model>();

		try {
			JSONObject json_content = new JSONObject(value);
			String filePath = json_content.getString("filePath");
			// The file path is also stored in the static AppConstants.filePath, so it stays set
			// after this activity finishes. It is prefixed to non-empty logo and picture names
			// below.
			AppConstants.filePath = filePath;
			JSONArray json_infos = json_content.getJSONArray("groups");

			for (int i = 0; i < json_infos.length(); i++) {
				Coustom_Model cm = new Coustom_Model();
				JSONObject json_info = json_infos.getJSONObject(i);
				String groupLabel = json_info.getString("groupLabel");

				cm.setCustomGroupsId(json_info.getString("customGroupsId"));
				cm.setGroupLabel(json_info.getString("groupLabel"));
				cm.setFilePath(filePath);

				JSONArray json_contents = json_info.getJSONArray("datas");
				ArrayList<Coustom_date_Model> lcd = new ArrayList<Coustom_date_Model>();
				for (int index = 0; index < json_contents.length(); index++) {
					JSONObject json_content1 = json_contents
							.getJSONObject(index);
					Coustom_date_Model cdm = new Coustom_date_Model();
					cdm.setComment(json_content1.getString("comment"));
					cdm.setContact(json_content1.getString("contact"));
					cdm.setCustomGroupContentId(json_content1
							.getString("customGroupContentId"));
					cdm.setEmail(json_content1.getString("email"));
					cdm.setIntroduce(json_content1.getString("introduce"));
					cdm.setLink(json_content1.getString("link"));
					// Empty logo and picture names stay empty; any other name becomes filePath +
					// name, so filePath "img/" and logo "a.png" yield "img/a.png".
					cdm.setLogo(json_content1.getString("logo").equals("") ? ""
							: filePath + json_content1.getString("logo"));
					cdm.setLocation(json_content1.getString("location"));
					cdm.setPhoneNumber(json_content1.getString("phoneNumber"));
					cdm.setPicture(json_content1.getString("picture").equals(
							"") ? "" : filePath
							+ json_content1.getString("picture"));
					cdm.setPrimaryTitle(json_content1.getString("primaryTitle"));
					cdm.setScore(json_content1.getString("score"));
					cdm.setScoreCount(json_content1.getString("scoreCount"));
					cdm.setSecondaryTitle(json_content1
							.getString("secondaryTitle"));
					cdm.setSponsor(json_content1.getString("sponsor"));
					cdm.setTime(json_content1.getString("time"));

					lcd.add(cdm);
				}
				cm.setpList(lcd);

				// groups keeps every parsed group, but infoMap keeps only the first group for each
				// label, so a later group with a repeated label gets no tab of its own.
				// LinkedHashMap preserves JSON order, which becomes tab order.
				groups.add(cm);
				if (!infoMap.containsKey(groupLabel)) {
					ArrayList<Coustom_Model> infos = new ArrayList<Coustom_Model>();
					infos.add(cm);
					infoMap.put(groupLabel, infos);
				}
			}

		} catch (JSONException e1) {
			// A missing key or malformed value lands here. Groups parsed before the failure remain
			// in infoMap and still get tabs, while the tab strip is hidden and a no-messages toast
			// is shown.
			e1.printStackTrace();
			navScrollView.setVisibility(View.GONE);
			ToastUtil.show2(this, "该项暂时无消息");

		}

		if (titles == null) {
			titles = new ArrayList<String>();
		}
		titles.clear();
		Set<String> keys = infoMap.keySet();
		for (String key : keys) {
			titles.add(key);
		}
		// At most four tabs share the screen width, and fewer labels widen each tab. Three labels
		// give tabCount 3 and tabWidth screenWidth / 3. Six labels keep 4, so the strip is wider
		// than the screen. Zero labels also keep 4, so the division below never divides by zero.
		tabCount = 4;
		if (titles.size() < 4 && titles.size() > 0) {
			tabCount = titles.size();
		}

		fragments = new ArrayList<Fragment>();

		// Fragment i receives the groups stored under title i, so fragment order, tab order and
		// radio ids line up by index.
		for (int i = 0; i < titles.size(); i++) {
			LogUtils.v("style==" + String.valueOf(style));
			ScheduleFragment2 fragment = ScheduleFragment2.newInstance(this, i, style,
					infoMap.get(titles.get(i)));
			fragments.add(fragment);
		}

		tabWidth = AppConstants.screenWidth / tabCount;

		ViewGroup.LayoutParams indicatorParams = navIndicator
				.getLayoutParams();
		// The indicator image is exactly one tab wide.
		indicatorParams.width = tabWidth;
		navIndicator.setLayoutParams(indicatorParams);

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		navGroup.removeAllViews();
		for (int i = 0; i < titles.size(); i++) {
			RadioButton rb = (RadioButton) inflater.inflate(
					R.layout.yun2_package_schedule_rg_item, null);
			rb.setLayoutParams(new LinearLayout.LayoutParams(tabWidth,
					LinearLayout.LayoutParams.MATCH_PARENT));
			// Each button's id is its tab index, matching the fragment's position in fragments.
			rb.setId(i);
			rb.setText(titles.get(i));
			navGroup.addView(rb);
		}

		CustomFragmentAdapter adapter = new CustomFragmentAdapter(this,
				getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// With the limit equal to the page count, every fragment is kept alive while paging.
		viewPager.setOffscreenPageLimit(titles.size());

	}

	private void bindListeners() {
		navGroup.setOnCheckedChangeListener(new TabCheckedChangeListener(this));
		viewPager.setOnPageChangeListener(new CustomPageChangeListener(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue;

		switch (item.getItemId()) {
		// Up navigation closes the screen with an exit animation instead of navigating to a
		// parent.
		case android.R.id.home:
			this.finish();
			overridePendingTransition(R.anim.activity_open_enter,
					R.anim.dock_right_exit);
			retValue = true;
			break;

		default:
			retValue = super.onOptionsItemSelected(item);
			break;
		}

		return retValue;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Umeng session tracking is paused and resumed together with the activity lifecycle.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
