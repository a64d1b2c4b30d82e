/*
 * Shows a set of exhibit locations as markers on a Baidu map. onCreate builds the map at zoom 13
 * first, because loadMarkers uses baiduMap. loadMarkers reads the event and sub-item ids from the
 * intent and loads the stored JSON through AppDatabase. It parses the "results" array into
 * Map_Model entries and turns each entry with numeric coordinates into MarkerOptions that cycle
 * through seven lettered icons. The options stay in the markerOptions field, and a
 * PackageMapLoadedListener built with this activity is registered as the map-loaded callback.
 */
package com.taltaro.gao.view.common;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.taltaro.gao.data_model.Map_Model;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.view.main.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 地图浏览类模块
public class Common_Package_Map extends Activity {

	private ActionBar actionBar;
	/**
	 * Created on first use in loadMarkers. It holds one entry per element of the JSON "results"
	 * array, in array order, including entries whose coordinates later fail to parse.
	 */
	private ArrayList<Map_Model> markerModels;
	/**
	 * Held per instance, so each page keeps its own map view. onDestroy sets it to null, which is
	 * why onPause and onResume check it before use.
	 */
	MapView mapView = null;
	FrameLayout frameLayout = null;
	EditText editText = null;
	BaiduMap baiduMap;
	int index = 0;
	/**
	 * Starts as "0" and is replaced in loadMarkers by the role id stored for the event, which then
	 * goes into the exhibit lookup.
	 */
	private String apiKey = "0";
	private List<String> names = new ArrayList<String>();
	/**
	 * Package-visible list of marker options built in loadMarkers, one per model whose lat and lng
	 * both parse; this class fills it but never adds it to the map itself.
	 */
	List<OverlayOptions> markerOptions = new ArrayList<OverlayOptions>();
	/**
	 * Filled in loadMarkers with icons A to G in that order; the marker loop picks from it by
	 * index, so its size of seven sets the icon cycle.
	 */
	public List<BitmapDescriptor> markerIcons = new ArrayList<BitmapDescriptor>();
	private String subItem = "";
	private String eventId = "";
	boolean enabled = true;
	// 图片资源
	BitmapDescriptor gcodingIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_gcoding);
	BitmapDescriptor markerIconA = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_marka);
	BitmapDescriptor markerIconB = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_markb);
	BitmapDescriptor markerIconC = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_markc);
	BitmapDescriptor markerIconD = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_markd);
	BitmapDescriptor markerIconE = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_marke);
	BitmapDescriptor markerIconF = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_markf);
	BitmapDescriptor markerIconG = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_markg);

	private void initView() {
		setContentView(R.layout.common_map_package);
		mapView = (MapView) findViewById(R.id.bmapView);
		setupMap();
	}

	private void loadMarkers() {
		try {
			subItem = getIntent().getStringExtra("subitem");
			eventId = getIntent().getStringExtra("eventid");
			// The event id keys the role lookup, so the extras are read first; event id, sub-item
			// and role id together select the stored exhibit record.
			apiKey = AppDatabase.getRoleIdByEvent(this, eventId);
			if (markerModels == null) {
				markerModels = new ArrayList<Map_Model>();
			}
			String json = AppDatabase.getExhibit(Common_Package_Map.this,
					eventId, subItem, apiKey).getvalue();
			System.out.println("获取的地图的json:" + json);
			// 解析json字符串
			try {
				JSONObject jObject = new JSONObject(json);
				JSONArray jsonArray = jObject.getJSONArray("results");
				// A JSONException on any element stops this loop but keeps the models already
				// added, and execution carries on with the icons and markers below.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject map = jsonArray.getJSONObject(i);
					Map_Model mapmodel = new Map_Model();
					mapmodel.setkeyWord(map.getString("keyWord"));
					mapmodel.setlat(map.getString("lat"));
					mapmodel.setlng(map.getString("lng"));
					mapmodel.setmapId(map.getString("mapId"));
					mapmodel.setmean(map.getString("mean"));
					markerModels.add(mapmodel);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// 设置Marker图标
			markerIcons.add(markerIconA);
			markerIcons.add(markerIconB);
			markerIcons.add(markerIconC);
			markerIcons.add(markerIconD);
			markerIcons.add(markerIconE);
			markerIcons.add(markerIconF);
			markerIcons.add(markerIconG);

			// 添加多个覆盖物
			for (int i = 0; i < markerModels.size(); i++) {
				Map_Model map = markerModels.get(i);
				// A null or non-numeric lat/lng throws here. That entry is skipped and gets no
				// overlay; later ones are still added.
				double lat;
				double lng;
				try {
					lat = Double.parseDouble(map.getlat());
					lng = Double.parseDouble(map.getlng());
				} catch (RuntimeException e) {
					e.printStackTrace();
					continue;
				}
				// The icon index is the model's position, not the count of markers added, so
				// skipped entries still advance the cycle; with seven icons, entry 9 gets 9 % 7 =
				// 2, icon C.
				LatLng point = new LatLng(lat, lng);
				// 创建OverlayOptions属性
				OverlayOptions option = (new MarkerOptions())
						.position(point)
						.icon(markerIcons.get(i % markerIcons.size()))
						.title(map.getmean());
				// Options are collected here rather than added to the map; the loaded callback
				// registered below is built with this activity, which exposes this list.
				markerOptions.add(option);
			}
			// 当地图加载完成之后，调用地图的方法
			baiduMap.setOnMapLoadedCallback(new PackageMapLoadedListener(this));
		} catch (Exception e) {
			// Reached when reading the extras, the database or building the markers throws outside
			// the inner handlers; the map-loaded callback is then never registered.
			e.printStackTrace();
		}

	}

	private void setupActionBar() {
		actionBar = getActionBar();
		actionBar.setTitle("地图浏览");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.bg_topbar));
	}

	// 初始化地图数据
	private void setupMap() {
		// Tilt gestures are turned off, and the status sets only the zoom, 13.
		baiduMap = mapView.getMap();
		baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
		MapStatusUpdate status = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().zoom(13).build());

		baiduMap.setMapStatus(status);
	}

	// 地图的监听事件
	private void setupMapClickListener() {
		baiduMap.setOnMapClickListener(new PackageMapClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The action bar feature must be requested before setContentView, which initView calls, or
		// the window rejects the request.
		this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		initView();
		loadMarkers();
		setupMapClickListener();
		setupActionBar();

	}

	@Override
	/*
	 * 活动销毁时调用
	 */
	protected void onDestroy() {
		super.onDestroy();
		// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		mapView.onDestroy();
		// Runs after mapView.onDestroy, so the descriptors are released only once the map that
		// draws them is gone; the list is emptied first so it holds no recycled entries.
		markerIcons.clear();
		markerIconA.recycle();
		markerIconB.recycle();
		markerIconC.recycle();
		markerIconD.recycle();
		markerIconE.recycle();
		markerIconF.recycle();
		markerIconG.recycle();
		mapView = null;

	}

	@Override
	/*
	 * 处理点击
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handle = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.activity_open_enter,
					R.anim.dock_right_exit);
			break;

		default:
			handle = super.onOptionsItemSelected(item);
			break;
		}
		return handle;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("地图");
		// 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
		if (mapView != null) {
			mapView.onPause();
		}
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("地图");
		// 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
		if (mapView != null) {
			mapView.onResume();
		}

		MobclickAgent.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

}
