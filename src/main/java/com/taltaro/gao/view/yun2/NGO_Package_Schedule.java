/*
 * Shows an event's schedule as tabbed pages, one tab and one PackageScheduleFragment per schedule
 * group. loadSchedules reads stored exhibit JSON for the event, builds a model for each entry,
 * groups entries by group name in a LinkedHashMap, and then creates the radio-button tabs, the
 * indicator width and the pager adapter. bindListeners connects the tab group and the pager to
 * each other afterwards. getEventId and getEventName expose values read from the Intent.
 */
package com.taltaro.gao.view.yun2;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.taltaro.gao.data_model.Exhibit_Model;
import com.taltaro.gao.data_model.Schedual_Model;
import com.taltaro.gao.data_model.Schedule_Picture_Model;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.util.TimeFormatter;
import com.taltaro.gao.view.main.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class NGO_Package_Schedule extends BaseActivity
{

	/**
	 * Flat list of all parsed entries, in JSON order; grouping for display is done separately in
	 * loadSchedules.
	 */
	private List<Schedual_Model> schedules;
	private ActionBar actionBar;
	List<Fragment> fragments;
	private int tabWidth;
	/**
	 * Tab labels and pager order. Index i here, the radio button id and the fragment position all
	 * refer to the same group.
	 */
	ArrayList<String> groupNames;
	ViewPager pager;

	/**
	 * Number of tabs that fit across the screen; it sets each tab's width.
	 */
	private int tabCount;
	RadioGroup navGroup;
	ImageView indicator;
	HorizontalScrollView navScroll;
	int currentTab = 0;// 记录当前选中的tab
	private String eventId;
	private String eventState = "0";
	private String userName = "", userAccount = "";
	private String eventName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.yun2_package_schedule);

		// A RuntimeException in any step skips the remaining steps, but the activity stays open.
		try
		{
			// The views must be bound before loadSchedules fills them, and the listeners are
			// attached only after the tabs and adapter exist.
			bindViews();
			loadSchedules();
			bindListeners();

			setupActionBar();
		} catch (RuntimeException e)
		{
			e.printStackTrace();
		}
	}

	private void bindViews()
	{
		navScroll = (HorizontalScrollView) findViewById(R.id.sv_nav);
		navGroup = (RadioGroup) findViewById(R.id.rg_nav);
		indicator = (ImageView) findViewById(R.id.iv_nav_indicator);
		pager = (ViewPager) findViewById(R.id.view_pager);
	}

	private void setupActionBar()
	{
		actionBar = getActionBar();
		actionBar.setTitle("日程");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_topbar));
	}

	/**
	 * Reads the Intent extras, loads the exhibit for this event and role, parses its "scheduals"
	 * array, and builds the tabs, indicator and pager from the result.
	 */
	private void loadSchedules()
	{
		eventId = getIntent().getStringExtra("eventid");
		String subItem = getIntent().getStringExtra("subitem");
		userName = getIntent().getStringExtra("userName");
		userAccount = getIntent().getStringExtra("userAccount");
		eventName = getIntent().getStringExtra("eventname");

		eventState = AppDatabase.getRoleIdByEvent(this, eventId);

		Exhibit_Model exhibit = AppDatabase.getExhibit(this, eventId, subItem, eventState);

		String json = exhibit.getvalue();
		System.out.println("获取的日程json：" + json);
		// Maps each group name to its entries; the key order decides the tab order.
		Map<String, List<Schedual_Model>> schedualList = new LinkedHashMap<String, List<Schedual_Model>>();

		// 初始化
		schedules = new ArrayList<Schedual_Model>();

		try
		{
			JSONObject jobject = new JSONObject(json);
			JSONArray timeschedualJSONArray = jobject.getJSONArray("scheduals");

			for (int i = 0; i < timeschedualJSONArray.length(); i++)
			{
				Schedual_Model time_schedual_model = new Schedual_Model();
				JSONObject jsonObject = timeschedualJSONArray.getJSONObject(i);
				time_schedual_model.setEventid(eventId);
				time_schedual_model.setAddress(jsonObject.getString("address"));
				time_schedual_model.setContent(jsonObject.getString("content"));
				time_schedual_model.setTitle(jsonObject.getString("title"));
				time_schedual_model.setSchedualGroupId(jsonObject.getString("scheduleGroupId"));
				time_schedual_model.setSchedualId(jsonObject.getString("schedualId"));
				time_schedual_model.setBeginTime(jsonObject.getLong("beginTime"));
				time_schedual_model.setEndTime(jsonObject.getLong("endTime"));
				time_schedual_model.setUserAccount(userAccount);
				time_schedual_model.setUserName(userName);
				String groupName = jsonObject.getString("groupName");
				// A missing group name, or one stored as the literal text "null", falls back to
				// the formatted begin time. If that fails, it becomes a 1-based label such as
				// "第2项" for the second entry.
				if (groupName == null || groupName.equals("null"))
				{
					try
					{
						groupName = TimeFormatter.formatDate(jsonObject.getLong("beginTime") + "");
					} catch (Exception e)
					{
						groupName = "第" + (i + 1) + "项";
						e.printStackTrace();
					}
				}
				time_schedual_model.setGroupName(groupName);
				// "pictureWall" is optional; entries without it get no picture list.
				JSONObject picture_object = jsonObject.optJSONObject("pictureWall");
				if (picture_object != null)
				{
					ArrayList<Schedule_Picture_Model> mList = new ArrayList<Schedule_Picture_Model>();
					try
					{
						JSONArray s_Array = picture_object.getJSONArray("results");
						for (int j = 0; j < s_Array.length(); j++)
						{
							JSONObject sobj = s_Array.getJSONObject(j);
							Schedule_Picture_Model scheduel_model = new Schedule_Picture_Model();
							scheduel_model.setPicture(sobj.optString("picture"));
							scheduel_model.setHeight(sobj.optString("height"));
							scheduel_model.setDscr(sobj.optString("dscr"));
							scheduel_model.setWidth(sobj.optString("width"));
							scheduel_model.setExhibitId(sobj.optString("exhibitId"));
							scheduel_model.setPictureWallId(sobj.optString("pictureWallId"));
							scheduel_model.setUploadTime(sobj.optString("uploadtime"));
							scheduel_model.setPictureWallDetailId(sobj.optString("pictureWallDetailId"));
							scheduel_model.setPcitureSize(sobj.optString("pictureSize"));
							scheduel_model.setUploadUser(sobj.optString("uploadUser"));
							scheduel_model.setUploadUserName(sobj.optString("luploadUserName"));
							mList.add(scheduel_model);
						}
						// setpList is called only when "results" parsed without an exception.
						time_schedual_model.setpList(mList);
					} catch (Exception e)
					{
						e.printStackTrace();
					}

					// 日程中图片墙为空做数据填充
					if (mList.size() == 0)
					{
						Schedule_Picture_Model schedule_Model = new Schedule_Picture_Model();
						schedule_Model.setPicture("");
						schedule_Model.setHeight("");
						schedule_Model.setDscr("");
						schedule_Model.setWidth("");
						schedule_Model.setExhibitId("");
						schedule_Model.setPictureWallId("");
						schedule_Model.setUploadTime("");
						schedule_Model.setPictureWallDetailId("");
						schedule_Model.setPcitureSize("");
						schedule_Model.setUploadUser("");
						schedule_Model.setUploadUserName("");
						mList.add(schedule_Model);
					}

				}
				schedules.add(time_schedual_model);

				// The list from the map is changed in place. Removing the key and putting it back
				// moves the group to the end of the iteration order, so tabs end up ordered by
				// each group's last entry. For example, entries in groups A, B, A give tabs B, A.
				if (!schedualList.containsKey(groupName))
				{
					List<Schedual_Model> schedual2 = new ArrayList<Schedual_Model>();
					schedual2.add(time_schedual_model);
					schedualList.put(groupName, schedual2);

				} else
				{
					List<Schedual_Model> schedual2 = schedualList.get(groupName);
					schedual2.add(time_schedual_model);
					schedualList.remove(groupName);
					schedualList.put(groupName, schedual2);

				}
			}
			System.out.println(schedualList);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		if (groupNames == null)
		{
			groupNames = new ArrayList<String>();
		}

		groupNames.clear();
		for (String key : schedualList.keySet())
		{
			groupNames.add(key);
		}

		// Up to 3 tabs share the screen width. With 1 or 2 groups, the tabs widen to fill it; with
		// 0 groups, tabCount stays 3, which keeps the division below from being by zero.
		tabCount = 3;
		if (groupNames.size() < 3 && groupNames.size() > 0)
			tabCount = groupNames.size();

		fragments = new ArrayList<Fragment>();
		for (int i = 0; i < groupNames.size(); i++)
		{
			PackageScheduleFragment fragment = PackageScheduleFragment.newInstance(NGO_Package_Schedule.this, eventId, i, schedualList.get(groupNames.get(i)));
			fragments.add(fragment);
		}

		// For example, a 1080-pixel screen with 5 groups gives 360-pixel tabs, three visible at
		// once inside the horizontal scroll.
		tabWidth = AppConstants.screenWidth / tabCount;
		final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 动态添加RadioButton，防止重复
		navGroup.removeAllViews();
		for (int i = 0; i < groupNames.size(); i++)
		{
			RadioButton rb = (RadioButton) inflater.inflate(R.layout.yun2_package_schedule_rg_item, null);
			LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(tabWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			rb.setLayoutParams(rp);
			// The button id equals the group index, so a checked id maps straight to a pager
			// position.
			rb.setId(i);
			rb.setText(groupNames.get(i));
			if (i == 0)
				rb.setChecked(true);// 默认选项
			navGroup.addView(rb);
		}

		// The indicator is as wide as one tab.
		ViewGroup.LayoutParams ip = indicator.getLayoutParams();
		ip.width = tabWidth;
		indicator.setLayoutParams(ip);

		SchedulePagerAdapter mAdapter = new SchedulePagerAdapter(NGO_Package_Schedule.this, getSupportFragmentManager());
		pager.setAdapter(mAdapter);
		// Keeps every group's page alive, so switching tabs does not recreate fragments.
		pager.setOffscreenPageLimit(groupNames.size());
		pager.setCurrentItem(0);
	}

	private void bindListeners()
	{
		navGroup.setOnCheckedChangeListener(new ScheduleTabCheckListener(NGO_Package_Schedule.this));

		pager.setOnPageChangeListener(new SchedulePageChangeListener(NGO_Package_Schedule.this));

	}

	/**
	 * Returns the event id read from the Intent in loadSchedules.
	 */
	public String getEventId()
	{
		return eventId;
	}

	public String getEventName()
	{
		return eventName;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = true;
		switch (item.getItemId())
		{
		case android.R.id.home:
			// Up navigation closes the screen with a slide-out animation.
			finish();
			overridePendingTransition(R.anim.activity_open_enter, R.anim.dock_right_exit);
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Reports the pause and resume of this screen to the analytics library, as a matching
		// pair.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
