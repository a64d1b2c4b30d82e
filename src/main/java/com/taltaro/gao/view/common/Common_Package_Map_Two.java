/*
 * Shows one place as a single marker on a Baidu map. The place comes from the intent as "lat",
 * "lng" and "name" strings. initView hides the zoom controls, disables tilt gestures and sets zoom
 * 15; showLocation then clears the map, adds the marker and centers on it. Marker and map click
 * listeners built with this activity are registered only after the marker exists. The lifecycle
 * methods forward pause, resume and destroy to the MapView alongside Umeng page tracking.
 */
package com.taltaro.gao.view.common;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.taltaro.gao.view.main.R;
import com.umeng.analytics.MobclickAgent;

// Marker覆盖物类
public class Common_Package_Map_Two extends Activity {

	private ActionBar actionBar;
	/**
	 * One reference per instance. It is set in initView and cleared in
	 * onDestroy; onPause and onResume here use it without a null check.
	 */
	MapView mapView = null;
	FrameLayout frameLayout = null;
	EditText editText = null;
	BaiduMap baiduMap;
	int index = 0;
	boolean enabled = true;
	/**
	 * The only marker icon; onDestroy recycles it after the map view is destroyed.
	 */
	BitmapDescriptor markerIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_gcoding);
	private String latitude = "";
	private String longitude = "";
	private String placeName = "";
	InfoWindow infoWindow;

	private void initView() {
		setContentView(R.layout.common_map_package);
		mapView = (MapView) findViewById(R.id.bmapView);
		mapView.showZoomControls(false);
		baiduMap = mapView.getMap();
		baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
		MapStatusUpdate status = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().zoom(15).build());
		baiduMap.setMapStatus(status);
	}

	// 显示具体某一个地址
	private void showLocation() {
		// 获取传入的地址
		Intent intent = getIntent();
		latitude = intent.getStringExtra("lat");
		longitude = intent.getStringExtra("lng");
		placeName = intent.getStringExtra("name");
		// Coordinates default to 0.0 and are parsed only when both strings are non-null and
		// non-empty; a missing "lng" alone leaves the marker at latitude 0, longitude 0.
		double lat = 0.0;
		double lng = 0.0;
		if (latitude != null && !latitude.equals("") && longitude != null
				&& !longitude.equals("")) {
			lat = Double.parseDouble(latitude);
			lng = Double.parseDouble(longitude);
		}

		// 定位到这一点
		baiduMap.clear();
		// The map was cleared just above, so this point's marker becomes the only overlay.
		LatLng point = new LatLng(lat, lng);
		// 构建MarkerOption，用于在地图上添加Marker，也就是添加元素
		MarkerOptions option = new MarkerOptions().position(point)
				.icon(markerIcon).title(placeName);
		// 在地图上添加Marker，并显示
		Marker mMarkerA = (Marker) baiduMap.addOverlay(option);
		// newLatLng moves only the center, so the zoom of 15 from initView is kept.
		MapStatusUpdate status1 = MapStatusUpdateFactory.newLatLng(point);
		baiduMap.setMapStatus(status1);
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

	private void setupMarkerClickListener() {
		baiduMap.setOnMarkerClickListener(new PackageTwoMarkerClickListener(this));
	}

	private void setupMapClickListener() {
		baiduMap.setOnMapClickListener(new PackageTwoMapClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Requested before super.onCreate and before initView calls setContentView, which is when
		// the window still accepts feature requests.
		this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		initView();
		showLocation();
		setupActionBar();
		setupMarkerClickListener();
		setupMapClickListener();
	}

	@Override
	/*
	 * 活动销毁时调用
	 */
	protected void onDestroy() {
		super.onDestroy();
		// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		mapView.onDestroy();
		// Recycled after mapView.onDestroy, once the map that draws the marker has been torn down.
		markerIcon.recycle();
		mapView = null;
		
	}

	@Override
	/*
	 * 处理点击
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home finishes with a slide-out animation and reports the item handled; any other item
		// returns the superclass result.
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
		mapView.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("地图");
		mapView.onResume();
		MobclickAgent.onResume(this);
	}

}
