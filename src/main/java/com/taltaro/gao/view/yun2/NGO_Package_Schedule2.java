/*
 * Shows an event's schedule as swipeable tabs, one tab per schedule group. onCreate requests the
 * action-bar window feature before the layout is set. loadSchedules then reads the intent extras
 * and fetches the stored schedule JSON through AppDatabase. It parses each entry into a
 * Schedual_Model with its pictures and groups the entries by group name. setupViewPager hands the
 * resulting tab models to the pager adapter, so loading must come first.
 */
package com.taltaro.gao.view.yun2;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.Window;

import com.taltaro.gao.data_model.PagerSlidingTabStrip_Model;
import com.taltaro.gao.data_model.Schedual_Model;
import com.taltaro.gao.data_model.Schedule_Picture_Model;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.util.TimeFormatter;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NGO_Package_Schedule2 extends BaseActivity{

	/**
	 * Static, so every instance of this activity shares it. Each loadSchedules clears and refills
	 * it, and setupViewPager passes this same list to the pager adapter.
	 */
	private static ArrayList<PagerSlidingTabStrip_Model> tabModels;
	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private Schedule2PagerAdapter adapter;
	private ArrayList<String> tabTitles;
	List<Fragment> pageFragments;
	private ActionBar actionBar;
	private String eventId;
	private String eventState = "0";
	private String userName = "";
	private String userAccount = "";
	private String eventName = "";
	private List<Schedual_Model> schedules;

	/**
	 * 设置标题栏
	 */
	private void setupActionBar() {
		actionBar = getActionBar();
		actionBar.setTitle("日程");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
	}

	/**
	 * 加载日程信息
	 */
	private void loadSchedules() {
		eventId = getIntent().getStringExtra("eventid");
		String subitem = getIntent().getStringExtra("subitem");
		userName = getIntent().getStringExtra("userName");
		userAccount = getIntent().getStringExtra("userAccount");
		eventName = getIntent().getStringExtra("eventname");

		// The role id for this event is part of the lookup for the stored exhibit, so it is read
		// before getExhibit.
		eventState = AppDatabase.getRoleIdByEvent(this, eventId);

		String value = AppDatabase.getExhibit(this, eventId, subitem,
				eventState).getvalue();
		System.out.println("获取的日程json：" + value);
		// 以 groupName为key，myList为日程集合
		LinkedHashMap<String, ArrayList<Schedual_Model>> map = new LinkedHashMap<String, ArrayList<Schedual_Model>>();

		ArrayList<Schedual_Model> myList = null;
		schedules = new ArrayList<Schedual_Model>();
		try {

			// If the stored value is not valid JSON or lacks the scheduals array, the catch below
			// leaves the map empty and no tabs are built. A failure on a later entry keeps the
			// groups already collected.
			JSONObject objValue = new JSONObject(value);
			JSONArray schedulesArry = objValue.getJSONArray("scheduals");

			for (int i = 0; i < schedulesArry.length(); i++) {

				Schedual_Model schedualModel = new Schedual_Model();

				JSONObject schedualItem = schedulesArry.getJSONObject(i);
				schedualModel.setEventid(eventId);
				schedualModel.setAddress(schedualItem.getString("address"));
				schedualModel.setContent(schedualItem.getString("content"));
				schedualModel.setTitle(schedualItem.getString("title"));
				schedualModel.setSchedualGroupId(schedualItem
						.getString("scheduleGroupId"));
				schedualModel.setSchedualId(schedualItem.getString("schedualId"));
				schedualModel.setBeginTime(schedualItem.getLong("beginTime"));
				schedualModel.setEndTime(schedualItem.getLong("endTime"));

				schedualModel.setUserAccount(userAccount);
				schedualModel.setUserName(userName);

				// getString throws if groupName is absent, and a JSON null comes back as the text
				// "null", which the check below treats as having no group.
				String key = schedualItem.getString("groupName");

				// An entry without a group name is grouped by its formatted begin time. If
				// formatting throws, it falls back to its 1-based position, so the entry at index
				// 2 becomes 第3项 with a tab of its own.
				if (key == null || key.equals("null")) {
					try {
						key = TimeFormatter.formatDate(""
								+ schedualItem.getLong("beginTime"));
					} catch (Exception e) {
						key = "第" + (i + 1) + "项";
						e.printStackTrace();
					}
				}
				schedualModel.setGroupName(key);

				// 日程对象中插入对应的图片的集合
				JSONObject obj = schedualItem.optJSONObject("pictureWall");
				// When pictureWall is absent this stays null and no picture list is set on the
				// model.
				ArrayList<Schedule_Picture_Model> pList = null;
				if (obj != null) {
					pList = new ArrayList<Schedule_Picture_Model>();
					JSONArray pictureList = null;
					try {
						pictureList = obj.getJSONArray("results");
						for (int j = 0; j < pictureList.length(); j++) {
							JSONObject pictureItem = pictureList
									.getJSONObject(j);

							Schedule_Picture_Model pictureModel = new Schedule_Picture_Model();
							pictureModel.setPicture(pictureItem
									.optString("picture"));
							pictureModel.setHeight(pictureItem
									.optString("height"));
							pictureModel.setDscr(pictureItem.optString("dscr"));
							pictureModel.setWidth(pictureItem.optString("width"));
							pictureModel.setExhibitId(pictureItem
									.optString("exhibitId"));
							pictureModel.setPictureWallId(pictureItem
									.optString("pictureWallId"));
							pictureModel.setUploadTime(pictureItem
									.optString("uploadtime"));
							pictureModel.setPictureWallDetailId(pictureItem
									.optString("pictureWallDetailId"));
							pictureModel.setPcitureSize(pictureItem
									.optString("pictureSize"));
							pictureModel.setUploadUser(pictureItem
									.optString("uploadUser"));
							pictureModel.setUploadUserName(pictureItem
									.optString("luploadUserName"));

							pList.add(pictureModel);
						}
						schedualModel.setpList(pList);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// An empty results array gets one picture model with every field blank, added
					// to the same list object, so the list holds at least one entry.
					if (pList.size() == 0) {
						Schedule_Picture_Model pictureModel = new Schedule_Picture_Model();
							pictureModel.setPicture("");
							pictureModel.setHeight("");
							pictureModel.setDscr("");
							pictureModel.setWidth("");
							pictureModel.setExhibitId("");
							pictureModel.setPictureWallId("");
							pictureModel.setUploadTime("");
							pictureModel.setPictureWallDetailId("");
							pictureModel.setPcitureSize("");
							pictureModel.setUploadUser("");
							pictureModel.setUploadUserName("");
					
						pList.add(pictureModel);
					}

				}
				schedules.add(schedualModel);

				// Repeated keys reuse the existing group list. Removing and re-inserting moves the
				// key to the end of the LinkedHashMap's iteration order, so tab order follows each
				// group's last occurrence: groups A, B, A give tabs B then A.
				if (!map.containsKey(key)) {
					myList = new ArrayList<Schedual_Model>();
					myList.add(schedualModel);
					map.put(key, myList);
				} else {
					myList = map.get(key);
					myList.add(schedualModel);
					map.remove(key);
					map.put(key, myList);
				}
			}
			System.out.println(map);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 导航条名称
		if(tabModels==null){
			tabModels = new ArrayList<PagerSlidingTabStrip_Model>();
		}
		// Both lists are cleared before refilling so a reload does not append to the previous
		// tabs; their order matches the map's key order.
		tabModels.clear();
		if(tabTitles==null){
			tabTitles  = new ArrayList<String>();
		}
		tabTitles.clear();
		for (String key : map.keySet()) {
			PagerSlidingTabStrip_Model tabStrip_Model = new PagerSlidingTabStrip_Model();
			tabStrip_Model.settitle(key);
			tabModels.add(tabStrip_Model);
			tabTitles.add(key);
		}
		// 日程页面数
		pageFragments = new ArrayList<Fragment>();
		// Each fragment gets its tab index and the schedules of the group with that title.
		for (int i = 0; i < tabTitles.size(); i++) {

			PackageScheduleFragment fIndex = PackageScheduleFragment.newInstance(
					NGO_Package_Schedule2.this,
					eventId, i, map.get(tabTitles.get(i)));

			pageFragments.add(fIndex);
		}
	}

	/**
	 * 设置ViewPager, ViewPagerIndicator
	 */
	private void setupViewPager() {
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.pager);

		adapter = new Schedule2PagerAdapter(this,
				getSupportFragmentManager(), tabModels);
		viewPager.setAdapter(adapter);
		// Keeps two pages on each side of the current one alive, so nearby tabs are not rebuilt on
		// each swipe.
		viewPager.setOffscreenPageLimit(2);

		viewPager.setPageMargin(0);
		tabStrip.setViewPager(viewPager, 2);
		tabStrip.setShouldExpand(false);

	}

	public String getEventId() {
		return eventId;
	}

	public String getEventName() {
		return eventName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The action-bar feature must be requested before super.onCreate and setContentView, and
		// setupActionBar relies on getActionBar returning that bar.
		this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yun2_package_schedule2);

		// loadSchedules fills tabModels before setupViewPager builds the adapter from it.
		loadSchedules();
		setupViewPager();
		setupActionBar();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish(); // back button
			overridePendingTransition(R.anim.activity_open_enter,
					R.anim.dock_right_exit);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// Umeng session tracking is paired: onPause here, onResume below.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
