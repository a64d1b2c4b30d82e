/*
 * Shows the venues near the user in one city. Views are bound first, then the saved latitude and
 * longitude and the city extra go to loadNearByCenters. The JSON reply arrives in
 * HttpResult_Event, which appends rows to centerlist and then refreshes the count text and the
 * list. The action bar background starts fully transparent, and a scroll listener is registered on
 * the scroll view. Tapping a row opens NGO_Subject_Center for that venue with the same
 * coordinates.
 */
package com.taltaro.gao.view.yun2;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.data_model.Center_Mode;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.net.HttpResultListener;
import com.taltaro.gao.util.TimeFormatter;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view_model.Center_List_Adapter;
import com.taltaro.gao.viewhelper.mywidget.ListView_ToScrollView;
import com.taltaro.gao.viewhelper.mywidget.NotifyingScrollView;
import com.taltaro.gao.viewhelper.mywidget.ScrollChangedListener;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NGO_List_Center extends BaseActivity implements
		OnItemClickListener, HttpResultListener {

	private ActionBar actionBar;
	private RelativeLayout top;
	private NotifyingScrollView scrollView;
	TextView tv_state, tv_temp, tv_less;
	private TextView tv_num;
	/**
	 * This default is overwritten in initData by the "city" intent extra, and initActionBar reads
	 * it only after that, so the title shows the extra.
	 */
	String city = "广州";
	private ImageView iv_top;
	private ListView_ToScrollView list_content;
	// 声明对象
	private ArrayList<Center_Mode> centerlist;
	private Center_List_Adapter adapter;
	/**
	 * These stay empty until read from the "location" preferences. They are sent with the venue
	 * request and passed on to the detail screen.
	 */
	private String lat = "", lng = "";
	private EventApiClient eventApiClient;
	Drawable mActionBarBackgroundDrawable;
	

	/**
	 * The listener is built with the activity itself and is attached to scroll_view in
	 * initActionBar.
	 */
	private ScrollChangedListener mOnScrollChangedListener = new ListCenterScrollListener(
			this);

	
	/**
	 * This callback is attached to the action bar drawable only on API levels below 17.
	 */
	private android.graphics.drawable.Drawable.Callback mDrawableCallback = new DrawableCallback(
			this);
	
	private void initActionBar() {
		actionBar = getActionBar();
		actionBar.setTitle(city);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		mActionBarBackgroundDrawable= getResources().getDrawable(R.drawable.bg_topbar);
		// Alpha 0 makes the bar start see-through over the header image.
		mActionBarBackgroundDrawable.setAlpha(0);
		// Below API 17, invalidations of the background drawable are routed through
		// mDrawableCallback.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			mActionBarBackgroundDrawable
					.setCallback(mDrawableCallback);
		} 

		actionBar.setBackgroundDrawable(mActionBarBackgroundDrawable);

		// This is the same scroll_view already bound to scrollView in initView, looked up again
		// here.
		final NotifyingScrollView scrollview = (NotifyingScrollView) findViewById(R.id.scroll_view);
		scrollview.setOnScrollChangedListener(mOnScrollChangedListener);
	}

	private void initData() {
		if (centerlist == null) {
			centerlist = new ArrayList<Center_Mode>();
		}
		

		city = getIntent().getStringExtra("city");

		 // The task is started before the venue request and runs on its own.
		 new WeatherLoadTask(this).execute();
		 SharedPreferences preferences = this.getSharedPreferences(
					"location", Context.MODE_PRIVATE);
		 
		 // Both values fall back to empty strings when no location was saved, and the request is
		 // still sent with them.
		 lat=preferences.getString("latitude", "");
		 lng = preferences.getString("longitude", "");

		// The activity is passed as both context and listener, so the reply comes back through
		// HttpResult_Event.
		eventApiClient = new EventApiClient(this, this, null);
		eventApiClient.loadNearByCenters(lat, lng,city);
	}

	private void initView() {
		scrollView = (NotifyingScrollView) findViewById(R.id.scroll_view);
		scrollView.smoothScrollBy(0, 0);

		list_content = (ListView_ToScrollView) findViewById(R.id.list_content);
		list_content.setOnItemClickListener(this);

		tv_num = (TextView) findViewById(R.id.tv_num);

		tv_state = (TextView) findViewById(R.id.tv_state);
		tv_temp = (TextView) findViewById(R.id.tv_temp);
		tv_less = (TextView) findViewById(R.id.tv_less);
		iv_top = (ImageView) findViewById(R.id.iv_top);
		
		top = (RelativeLayout) findViewById(R.id.top);
		ViewGroup.LayoutParams lp = top.getLayoutParams();
		lp.width = AppConstants.screenWidth;
		// The header keeps a 3:2 shape. For example, a width of 1080 gives a height of 720.
		lp.height = (int) (AppConstants.screenWidth / 1.5);
		top.setLayoutParams(lp);
		
		
		// The image is chosen from AppConstants.city, not from the city extra. Any other
		// city keeps the image set in the layout.
		if (AppConstants.city.equals("广州")) {
			iv_top.setImageResource(R.drawable.big_guangzhou);
		} else if (AppConstants.city.equals("北京")) {
			iv_top.setImageResource(R.drawable.big_beijing);
		}

		else if (AppConstants.city.equals("上海")) {
			iv_top.setImageResource(R.drawable.big_shanghai);
		} else if (AppConstants.city.equals("深圳")) {
			iv_top.setImageResource(R.drawable.big_shenzhen);
		} else if (AppConstants.city.equals("武汉")) {
			iv_top.setImageResource(R.drawable.big_wuhan);
		} else if (AppConstants.city.equals("成都")) {
			iv_top.setImageResource(R.drawable.big_chengdu);
		} else if (AppConstants.city.equals("香港")) {
			iv_top.setImageResource(R.drawable.big_xianggang);
		}

		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The action bar feature must be requested before super.onCreate and setContentView add
		// content.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_centerlist);
		// Views are bound before the request so the reply handler can use them. The action bar is
		// set up last so its title is the city from the intent.
		initView();
		initData();
		initActionBar();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.list_center, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Up finishes the screen with a slide-out animation.
		case android.R.id.home:
			finish();

			overridePendingTransition(R.anim.activity_open_enter,
					R.anim.dock_right_exit);
			return true;
		case R.id.action_map:
			startActivity(new Intent(this, com.taltaro.gao.view.common.Common_Map.class));
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void HttpResult_Event(String json, Map<String, String> parameter) {
		try {
			// The failure markers are compared as plain strings before any JSON parsing, because
			// they are not JSON.
			if (json.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
				ToastUtil.show2(this, "网络无连接");
			} else if (json.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				ToastUtil.show2(this, "网络连接超时");
			} 

			else {
				JSONObject json_Object = new JSONObject(json);
				String result = json_Object.getString("result");
				// When result is not "OK", no rows are added, but the count and the list are still
				// refreshed below.
				if (result.equals("OK")) {
					JSONArray eventsArray = json_Object
							.getJSONArray("centers");
					for (int i = 0; i < eventsArray.length(); i++) {
						Center_Mode center=new Center_Mode();
						JSONObject object = eventsArray
								.getJSONObject(i);
						// The distance string is parsed as a float and then formatted. A
						// non-numeric distance throws, and the catch then skips the count and
						// adapter update for the whole reply.
						center.setDistance(TimeFormatter.formatDistance(Float.valueOf(object.getString("distance")).floatValue()));
						center.setSupplyerlat(object.getString("supplyerlat"));
						center.setSupplyerlng(object.getString("supplyerlng"));
						center.setSupplyerId(object.getString("supplyerId"));
						center.setSupplyerName(object.getString("supplyerName"));
						center.setSupplyerImage(object.getString("supplyerImage"));
						center.setSupplyerEventCount(object.getString("supplyerEventCount"));
						// Rows are appended, so every reply adds to the rows already held.
						centerlist.add(center);	
					}
					
				}
				// For example, 5 rows held gives "共5个场馆".
				tv_num.setText("共"+centerlist.size()+"个场馆");
				setAdapter();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setAdapter() {
		// 创建adapter
		if (adapter == null) {
			// The adapter is built once over centerlist; later calls only notify it.
			adapter = new Center_List_Adapter(this, centerlist);

			list_content.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes centerlist directly because this list has no header row.
		Center_Mode center = centerlist.get(position);
		Intent i = new Intent(this, NGO_Subject_Center.class);
		i.putExtra("lat", lat);
		i.putExtra("lng", lng);
		i.putExtra("centerId", center.getSupplyerId());
		i.putExtra("centerName", center.getSupplyerName());
		startActivity(i);
		overridePendingTransition(R.anim.dock_right_enter,
				R.anim.activity_close_exit);
	}

}
