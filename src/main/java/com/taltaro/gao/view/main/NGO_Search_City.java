/*
 * Lists cities in an expandable, letter-indexed list and opens a city search when a city or the
 * current-location row is tapped. initView runs in onActivityCreated, but data loads only when
 * update() is called, which must come afterwards because initData writes into the location
 * TextView. initData uses the cities stored in AppDatabase when there are any. Otherwise it starts
 * SearchCityLoadTask, and the reply in HttpResult_Message_More fills names, stores each city and
 * rebuilds the list. The located city name is read from the "location" SharedPreferences.
 */
package com.taltaro.gao.view.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaro.gao.data_model.City_Model;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.net.MessageCallback;
import com.taltaro.gao.net.MessageService;
import com.taltaro.gao.view_model.Search_City_Adapter;
import com.taltaro.gao.view_model.SearchCityViewHolder;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.viewhelper.pinyin.AssortView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NGO_Search_City extends Fragment implements View.OnClickListener,
		ExpandableListView.OnChildClickListener, MessageCallback {

	private View mView;
	Context mcontext;
	Activity mactivity;
	private List<City_Model> names;
	ExpandableListView eListView;
	Search_City_Adapter adapter;
	MessageService httpRequestList_Message_More;
	private RelativeLayout rl_location, rl_wait;
	private TextView tv_location_city;
	private AssortView assortView;
	private String city;
	private boolean is_loaded = false;
	
	@Override
	public void onActivityCreated(android.os.Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	/**
	 * 查找城市名对应的位置，未找到时返回0
	 * 
	 * @param name
	 * @return
	 */
	private int getIndexOfName(String name) {
		// Matching compares cityDesc exactly and stops at the first hit, so with duplicate names
		// the earlier entry wins; for example, the third city's name returns 2.
		int index = 0;
		for (int i = 0; i < names.size(); i++) {
			if (names.get(i).getcityDesc().equals(name)) {
				index = i;
				break;
			}
		}
		return index;
	}

	private void initData() {
		if (names == null) {
			names = new ArrayList<City_Model>();
		}
		// 先加载本地缓存
		final boolean has_cities = AppDatabase.hasCities(mcontext);
		if (has_cities) { // 如果本地缓存有就直接使用
			names = AppDatabase.getCities(mcontext);
			if (rl_wait != null) {
				rl_wait.setVisibility(View.GONE);
			}
			setAdapter();

		} else { // 没有缓存重新加载（耗时）
			// The service is created once with this fragment as its callback, so its reply arrives
			// in HttpResult_Message_More.
			if (httpRequestList_Message_More == null)
				httpRequestList_Message_More = new MessageService(mcontext,
						this, null);
			new SearchCityLoadTask(this).execute();
		}
		// 获取当前位置
		{
			SharedPreferences pre = mcontext.getSharedPreferences("location",
					Context.MODE_PRIVATE);
			pre.edit();
			// If no city was saved, the placeholder text is shown and is later used as the title
			// and lookup name in onClick.
			city = pre.getString("city", "无法获取当前城市");
			tv_location_city.setText(city);
		}
	}

	private void initView() {
		eListView = (ExpandableListView) mView.findViewById(R.id.elist);
		eListView.setOnChildClickListener(this);
		assortView = (AssortView) mView.findViewById(R.id.assort);
		rl_location = (RelativeLayout) mView.findViewById(R.id.rl_location);
		rl_location.setOnClickListener(this);
		tv_location_city = (TextView) mView.findViewById(R.id.tv_location);
		rl_wait = (RelativeLayout) mView.findViewById(R.id.rl_wait);
		assortView.setOnTouchAssortListener(new SearchCityLetterPopup(this));
	}

	private void setAdapter() {
		try {
			if (adapter == null) {
				adapter = new Search_City_Adapter(mcontext, names);
			}
			// The adapter is created once but reattached on each call, and every group is then
			// expanded.
			eListView.setAdapter(adapter);
			// 展开所有分组
			int groupCount = adapter.getGroupCount();
			for (int i = 0; i < groupCount; i++) {
				eListView.expandGroup(i);
			}
			adapter.notifyDataSetChanged();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/*
	 * 
	 * 获取城市列表
	 */
	@Override
	public void HttpResult_Message_More(String result,
			Map<String, String> params) {
		try {
			// The failure and timeout markers only hide the wait overlay; names stays as it was.
			if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
				ToastUtil.show2(mcontext, "网络无连接");
				rl_wait.setVisibility(View.GONE);
			} else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				ToastUtil.show2(mcontext, "网络连接超时");
				rl_wait.setVisibility(View.GONE);
			} else {
				JSONObject json = new JSONObject(result);
				JSONArray jsonArray = json.getJSONArray("results");

				// Cities are appended to names rather than replacing it. Each is also written
				// through AppDatabase.insertCity, the store that initData checks with hasCities on
				// a later load.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject job = jsonArray.getJSONObject(i);
					City_Model city = new City_Model();
					city.setcityDesc(job.getString("cityDesc"));
					city.setcityId(job.getString("cityId"));
					city.seteventsCount(job.getString("eventsCount"));
					city.sethotPriority(job.getString("hotPriority"));
					city.setprefixChar(job.getString("prefixChar"));
					// 插入数据库
					AppDatabase.insertCity(mcontext, city);
					names.add(city);
				}
				rl_wait.setVisibility(View.GONE);
				setAdapter();
			}
		} catch (Exception e) {
			// A parse error leaves the wait overlay visible and the list unchanged.
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.main_search_city, null);
		mcontext = (NGO_Search) this.getActivity();
		mactivity = (Activity) mcontext;
		return mView;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_location:
			Intent intent = new Intent(mcontext, NGO_Search_Result.class);
			// The stored city name and the current names list are passed to NGO_City.locatedCityId
			// to get the search keyword.
			intent.putExtra("keywords", NGO_City.locatedCityId(names, city));
			intent.putExtra("title", city);
			intent.putExtra("searchWay", "city");
			startActivity(intent);
			mactivity.overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			break;
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {

		// The tapped row's title text is looked up in names instead of using groupPosition and
		// childPosition; an unmatched title falls back to the first city.
		SearchCityViewHolder viewHolder = (SearchCityViewHolder) v.getTag();
		City_Model item = names.get(getIndexOfName(viewHolder.titleView
				.getText().toString()));

		Intent intent = new Intent(mcontext, NGO_Search_Result.class);
		intent.putExtra("keywords", item.getcityId());
		intent.putExtra("title", item.getcityDesc());
		intent.putExtra("searchWay", "city");
		startActivity(intent);
		mactivity.overridePendingTransition(R.anim.dock_right_enter,
				R.anim.activity_close_exit);
		// Returning false reports the click as not handled.
		return false;
	}

	/**
	 * Must be called after onActivityCreated because initData uses views bound in initView; calls
	 * after the first do nothing.
	 */
	public void update() {
		if (!is_loaded) {
			initData();
			is_loaded = true;
		}
	}
}
