/*
 * Shows the cities in an ExpandableListView and turns a choice into a search by city id. The list
 * comes from AppDatabase when it already holds cities. Otherwise CityLoadTask is started, and a
 * reply delivered to HttpResult_Message_More is parsed, each city is stored in AppDatabase and
 * added to names, and then the adapter is built. A tapped city opens NGO_Search_Result, or is
 * handed back in the same intent when this screen was started for a result. The located-city row
 * always opens the search.
 */
package com.taltaro.gao.view.main;

import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaro.gao.app.BaseActivity;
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

public class NGO_City extends BaseActivity implements OnClickListener, OnChildClickListener, MessageCallback
{

	MessageService httpRequestList_Message_More;
	ExpandableListView eListView;
	Search_City_Adapter adapter;
	private AssortView assortView;
	/**
	 * The list the adapter shows; getIndexOfName and locatedCityId both search it by display name.
	 */
	private List<City_Model> names;

	private String city;
	private RelativeLayout rl_location;
	private TextView tv_location_city;

	private RelativeLayout rl_wait;

	private ActionBar actionBar;
	
	private int getIndexOfName(String title)
	{
		for(int i=0;i<names.size();i++)
		{
			if(names.get(i).getcityDesc().equals(title))
			{
				return i;
			}
		}
		// Returns 0 when no name matches, so a title missing from names selects the first city.
		return 0;
	}

	/**
	 * The id of the located city, looked up by name ("广州市" matches "广州"); "28" stays the
	 * fallback when the list has no such city.
	 */
	static String locatedCityId(List<City_Model> names, String city)
	{
		String cityId = "28";
		// The loop does not stop at a match, so with duplicate names the last one's id wins; the
		// fallback text "无法获取当前城市" matches no city and keeps "28".
		for (City_Model model : names)
		{
			if (model.getcityDesc().equals(city.replace("市", "")))
			{
				cityId = model.getcityId();
			}
		}
		return cityId;
	}

	private void initActionBar()
	{
		actionBar = getActionBar();
		actionBar.setTitle("选择城市");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_topbar)); 

	}
	private void initData()
	{
		if (names == null)
		{
			names = new ArrayList<City_Model>();
		}
		if (AppDatabase.hasCities(this))
		{
			// The stored list replaces names before setAdapter runs, so the adapter is created
			// with this list.
			names = AppDatabase.getCities(this);
			if (rl_wait != null)
			{
				rl_wait.setVisibility(View.GONE);
			}
			setAdapter();
		}
		else
		{
			// Created once and reused if initData runs again.
			if (httpRequestList_Message_More == null)
			{
				httpRequestList_Message_More = new MessageService(this, this, null);
			}
			new CityLoadTask(this).execute();
		}
		// The city name is read from the "location" preferences under the key "city"; when that
		// key is absent, the fallback text is shown and is also what locatedCityId receives.
		SharedPreferences sp = getSharedPreferences("location", MODE_PRIVATE);
		sp.edit();
		city = sp.getString("city", "无法获取当前城市");
		tv_location_city.setText(city);

	}

	private void initView()
	{
		eListView = (ExpandableListView) findViewById(R.id.elist);
		eListView.setOnChildClickListener(this);

		assortView = (AssortView) findViewById(R.id.assort);
		rl_location = (RelativeLayout) findViewById(R.id.rl_location);
		rl_location.setOnClickListener(this);

		tv_location_city = (TextView) findViewById(R.id.tv_location);
		rl_wait = (RelativeLayout) findViewById(R.id.rl_wait);
		assortView.setOnTouchAssortListener(new CityLetterPopup(this));

	}

	private void setAdapter()
	{
		try
		{
			// The adapter is created once, with the list names refers to at that moment; later
			// calls only rebind it, expand every group and refresh it.
			if (adapter == null)
			{
				adapter = new Search_City_Adapter(this, names);
			}
			eListView.setAdapter(adapter);
			int groupCount = adapter.getGroupCount();
			for (int i = 0; i < groupCount; i++)
			{
				eListView.expandGroup(i);
			}
			adapter.notifyDataSetChanged();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_search_city);
		initView();
		initData();
		initActionBar();
	}

	@Override
	public void HttpResult_Message_More(String result, Map<String, String> params)
	{
		// 解析请求的结果
		try
		{
			// Both connection failures hide the waiting panel, so the empty list is shown instead
			// of the spinner.
			if(result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE))
			{
				ToastUtil.show2(this, "网络无连接");
				rl_wait.setVisibility(View.GONE);
			}
			else  if(result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE))
			{
				ToastUtil.show2(this, "网络连接超时");
				rl_wait.setVisibility(View.GONE);
			}
			else
			{
				JSONObject reson2 = new JSONObject(result);
				// 解析成jsonArray数组
				JSONArray jArray = reson2.getJSONArray("results");
				for (int i = 0; i < jArray.length(); i++)
				{
					JSONObject jsonObject1 = jArray.getJSONObject(i);
					City_Model dataModel = new City_Model();
					// ("cityId", "cityDesc", "prefixChar", "hotPriority",
					// "eventsCount")
					dataModel.setcityDesc(jsonObject1.getString("cityDesc"));
					dataModel.setcityId(jsonObject1.getString("cityId"));
					dataModel.seteventsCount(jsonObject1.getString("eventsCount"));
					dataModel.sethotPriority(jsonObject1.getString("hotPriority"));
					dataModel.setprefixChar(jsonObject1.getString("prefixChar"));

					// Each parsed city is written to AppDatabase, the store initData reads from
					// when it already holds cities.
					AppDatabase.insertCity(this, dataModel);
					names.add(dataModel);
				}
				rl_wait.setVisibility(View.GONE);
				setAdapter();
			}
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
	{
		// The tag is the holder set on the row view; the city is found again by its shown name
		// rather than by group and child position.
		SearchCityViewHolder holder = (SearchCityViewHolder) v.getTag();
		int index = getIndexOfName(holder.titleView.getText().toString());
		City_Model city = names.get(index);

		Intent intent = new Intent(this, NGO_Search_Result.class);
		intent.putExtra("keywords", city.getcityId());
		intent.putExtra("title", city.getcityDesc());
		intent.putExtra("searchWay", "city");
		// Started for a result (NGO_Add_Activity), the chosen city goes back to the caller.
		if (getCallingActivity() != null)
		{
			setResult(RESULT_OK, intent);
			finish();
			return false;
		}
		startActivity(intent);
		overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
		return false;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.rl_location:

				Intent intent = new Intent(this, NGO_Search_Result.class);
				// locatedCityId maps the preference city name, without "市", to an id in names.
				intent.putExtra("keywords", locatedCityId(names, city));
				intent.putExtra("title", city);
				intent.putExtra("searchWay", "city");
				startActivity(intent);
				overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
				break;
			default:
				break;
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId())
		{
		case android.R.id.home:
			/*******************************销毁当前活动*****************************/
			finish();
			overridePendingTransition(R.anim.activity_open_enter, R.anim.dock_right_exit);
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
