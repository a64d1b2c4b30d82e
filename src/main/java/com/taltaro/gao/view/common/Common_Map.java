/*
 * Shows a Baidu map of nearby events, with a bottom panel giving details of one event. onCreate
 * builds the views, centres the map on the coordinates stored in the "location" preferences, and
 * requests nearby events. The asynchronous reply arrives in HttpResult_Event, which reads
 * requestMode to decide whether to add markers, fill the detail panel or replace every marker.
 * addMarkers turns the index-aligned lists mapModels, markerIcons and overlayOptions into markers
 * through a CommonMapOverlayManager, which also receives marker clicks. A button toggles live
 * positioning, and lifecycle callbacks forward pause, resume and destroy to the MapView.
 */
package com.taltaro.gao.view.common;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.taltaro.gao.data_model.Map_Model;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.net.HttpResultListener;
import com.taltaro.gao.util.ImageLoader;
import com.taltaro.gao.util.TimeFormatter;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view.yun2.NGO_Activity_Home;
import com.taltaro.gao.view_model.JoinFriends_Adapter;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.viewhelper.mywidget.WaitingDialog;
import com.taltaro.gao.viewhelper.mywidget.ZoomControlView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Common_Map extends Activity implements View.OnClickListener,HttpResultListener{

	/**
	 * Static, so one MapView reference is shared by every instance of this activity; onDestroy
	 * sets it to null, which is why onPause and onResume check it first.
	 */
	static MapView mapView = null;
	BaiduMap baiduMap;
	// view
	private ZoomControlView zoomControlView;
	private RelativeLayout downLayout;
	private ImageButton locationButton;
	LinearLayout bottomLayout;
	TextView distanceText;
	private ImageView exhibitImageView,markerLogoView;
	private TextView nameText,dateText,joinNumberText;
	private RatingBar ratingBar;
	private GridView joinGridView;
    private JoinFriends_Adapter joinFriendsAdapter;

	// data
	private WaitingDialog progressDialog;
	/**
	 * mapModels, markerIcons and overlayOptions are filled together in addMarkers, so entry i of
	 * each describes the same event; any path that clears one must clear the others.
	 */
	private ArrayList<Map_Model> mapModels;
	ArrayList<String> joinUserImages;
	FrameLayout frameLayout = null;
	EditText editText = null;
	int selectedIndex = 0;
	private String requestStatus="0";
	private List<String> selectedItems = new ArrayList<String>();
	public List<BitmapDescriptor> markerIcons = new ArrayList<BitmapDescriptor>();
	private String eventId = "";String eventIdExtra="";
	private List<OverlayOptions> overlayOptions = new ArrayList<OverlayOptions>();
	LatLng currentLatLng;
	public MapLocationListener locationListener = new MapLocationListener(this);
	private CommonMapOverlayManager markerManager;
	EventApiClient httpRequest; int requestMode;
	LocationClient locationClient;
	boolean isFirstLocate = true;
	private boolean isLocating=false;
	/**
	 * requestMode holds one of these codes to tell HttpResult_Event how to parse the next reply,
	 * so it must be set before the matching request is sent.
	 */
	private int MODE_INIT = 1;int MODE_DETAIL=2;int MODE_REFRESH = 3;
	/**
	 * Kept as the raw preference strings and passed unchanged to loadNearEvents.
	 */
	String latitude="";String longitude="";
	
	// 初始化全局地图
	@SuppressWarnings("deprecation")
	private void initViews() {
		try {
			// The SDK has to be initialised before the layout holding the MapView is inflated by
			// setContentView.
			SDKInitializer.initialize(getApplicationContext());
			this.setContentView(R.layout.common_map);
			mapView = (MapView) findViewById(R.id.bmapView);
			mapView.showZoomControls(false);
			baiduMap = mapView.getMap();
			// Disables the tilt gesture so the map stays flat.
			baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);

			this.locationButton = (ImageButton) findViewById(R.id.my_location);
			locationButton.setOnClickListener(this);

			this.zoomControlView = (ZoomControlView) findViewById(R.id.ZoomControlView);
			zoomControlView.setMapView(baiduMap);
			
			// 下加载view
			bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
			// Tapping the bottom panel opens the event's home screen; tapping rl_down hides the
			// panel (see onClick).
			bottomLayout.setOnClickListener(this);
			downLayout = (RelativeLayout) findViewById(R.id.rl_down);
			downLayout.setOnClickListener(this);

			exhibitImageView = (ImageView) findViewById(R.id.iv_view);
			distanceText = (TextView) findViewById(R.id.tv_dis);
			nameText = (TextView) findViewById(R.id.name);
			dateText = (TextView) findViewById(R.id.date);
			ratingBar = (RatingBar) findViewById(R.id.indicator_ratingbar);
			joinNumberText = (TextView) findViewById(R.id.tv_join_number);
			joinGridView = (GridView) findViewById(R.id.gridview_join);

		} catch (Exception e) {
			// Any failure here leaves the later fields null, so the calls made after initViews
			// would then fail too.
			e.printStackTrace();
		}
	}

	private void initMap() {
		try {
			// Mode 0 is Context.MODE_PRIVATE; this file is read for the last stored latitude and
			// longitude.
			SharedPreferences sp = getSharedPreferences("location", 0);
			locationClient = new LocationClient(this);
			locationClient.registerLocationListener(locationListener);
	
			if (mapModels == null) {mapModels = new ArrayList<Map_Model>();}
			if(joinUserImages==null){joinUserImages = new ArrayList<String>();}
			// mapModels is still empty on first launch, so this call adds no markers and only
			// creates the overlay manager and registers it for marker clicks.
			addMarkers();
			// With no stored coordinates, both values are empty strings and Double.valueOf throws.
			// The catch below then skips the first nearby-events request; the location button
			// still works.
			currentLatLng = new LatLng(Double.valueOf(sp.getString("latitude","")), Double.valueOf(sp.getString("longitude","")));
			MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(14).target(currentLatLng).build());
			baiduMap.setMapStatus(u);
			
			latitude = sp.getString("latitude", "");
			longitude = sp.getString("longitude", "");
			requestMode = MODE_INIT;
			httpRequest = new EventApiClient(this, this, null);
			// The reply is handled by HttpResult_Event with requestMode set to MODE_INIT, which
			// turns the returned exhibitions into markers.
			httpRequest.loadNearEvents(latitude,longitude,"");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initMapClickListener() {
		// Taps on the map and changes of map status are handled by separate listener objects that
		// hold this activity.
		baiduMap.setOnMapClickListener(new MapClickListener(this));
	}

	private void initMapStatusListener() {
		baiduMap.setOnMapStatusChangeListener(new MapStatusListener(this));
	}

	private void addMarkers() {
		Map_Model item;
		for (int i = 0; i < mapModels.size(); i++) {
			item = mapModels.get(i);
			// Each marker gets its own inflated view, so every event can show its own logo image.
			View view = getLayoutInflater().inflate(R.layout.common_map_marker,null);
			markerLogoView= (ImageView) view.findViewById(R.id.iv_logo);
			ImageLoader.getInstance(Common_Map.this).displayImage(markerLogoView,item.getExhibitImage(),R.drawable.pic_logo_event);
			// The descriptor is built from the view as it is at this moment and becomes the marker
			// icon.
			BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
			markerIcons.add(descriptor);
			// A latitude or longitude that is not a number throws NumberFormatException here,
			// which ends the loop and reaches the caller's catch block.
			double lat = Double.parseDouble(item.getlat());
			double lon = Double.parseDouble(item.getlng());
			LatLng GPSFix = new LatLng(lat, lon);
			// The stored position is converted before it is placed on the map; the map itself is
			// read in the Baidu coordinate system.
			LatLng latlng = TimeFormatter.toBaiduCoordinate(GPSFix);
			Bundle bundle = new Bundle();
			bundle.putSerializable("dis", item.getdistance());
			// If markerIcons held nothing before the loop, its size is i+1 once icon i is added,
			// so i % size gives i and each marker gets its own icon. The title carries the event
			// id, and the bundle carries the distance under the key "dis".
			OverlayOptions oo = new MarkerOptions().position(latlng).icon(markerIcons.get(i % markerIcons.size())).title(item.getmapId()).extraInfo(bundle);
			overlayOptions.add(oo);
		}
		
		// A new manager is created on every call and fed the whole overlayOptions list, so
		// overlayOptions must contain only the markers that should be shown.
		markerManager = new CommonMapOverlayManager( Common_Map.this,baiduMap);
		markerManager.setOverlayOptions(overlayOptions);
		baiduMap.setOnMarkerClickListener(markerManager);
		markerManager.addToMap();
	}
	
	final void clearExhibitInfo() {
		nameText.setText("");
		dateText.setText("");
		distanceText.setText("");
		// Resets the exhibit image through the loader, with the default event drawable as its
		// placeholder.
		ImageLoader.getInstance(Common_Map.this).displayImage(exhibitImageView, "",R.drawable.pic_logo_event);
	}

	final void refreshZoomButtonStatus() {
		// The map zoom is a float and is rounded to the nearest whole level, for example 14.6
		// becomes 15.
		zoomControlView.refreshZoomButtonStatus(Math.round(baiduMap.getMapStatus().zoom)); 
	}
	
	@Override
	public void HttpResult_Event(String result,Map<String, String> header) {
		// The dialog is dismissed before the result is checked, so it closes on failures as well
		// as on success.
		if(progressDialog!=null){
			progressDialog.dismiss();
			}
		try {
			// The client reports a lost connection or a timeout by returning these fixed message
			// strings in place of JSON, so they must be checked before parsing.
			if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
				ToastUtil.show2(Common_Map.this, "网络无连接");
			} else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				ToastUtil.show2(Common_Map.this, "网络连接超时");
			}else {
				JSONObject jsonObject = new JSONObject(result);
				if(requestMode==MODE_INIT){
					if(jsonObject.getString("result").equals("OK")){
						JSONArray exhibits = jsonObject.getJSONArray("exhibitions");
						for(int i=0;i<exhibits.length();i++){
							JSONObject exhibit = exhibits.getJSONObject(i);
							Map_Model mapModel = new Map_Model();
							mapModel.setlat(exhibit.getString("lat"));
							mapModel.setlng(exhibit.getString("lng"));
							mapModel.setmapId(exhibit.getString("exhibitId"));
							mapModel.setExhibitImage(exhibit.getString("exhibitImage"));
							mapModel.setdistance(exhibit.getString("ExhibitDistance"));
							mapModels.add(mapModel);
						}
					}
					// Runs whatever the result field says, rebuilding the manager from the current
					// overlayOptions.
					addMarkers();
				}else if(requestMode==MODE_DETAIL){
					if(jsonObject.getString("result").equals("OK")){
						// An empty score shows as 5 stars. For example, "" gives a rating of 5.0,
						// while "3.5" gives 3.5.
						String rating = jsonObject.getString("exhibitScore").equals("")?"5":jsonObject.getString("exhibitScore");
						ratingBar.setRating(Float.valueOf(rating));
						// Both dates are numeric timestamps. If the start is still in the future,
						// the panel shows the relative time until it begins; if only the end is in
						// the future, it shows an in-progress label; otherwise it shows an ended
						// label.
						boolean isStart = TimeFormatter.isFuture(Long.parseLong(jsonObject.getString("exhibitStartDate")));
						boolean isEnd = TimeFormatter.isFuture(Long.parseLong(jsonObject.getString("exhibitEndDate")));
						if (isStart == true) {
							dateText.setText(TimeFormatter.formatRelativeTime(TimeFormatter.formatDate(jsonObject.getString("exhibitStartDate"))));
						} else if(isEnd==true){
							dateText.setText("正在进行");
						}else{
							dateText.setText("已结束");	
						}
						nameText.setText(jsonObject.getString("exhibitName"));
						ImageLoader.getInstance(Common_Map.this).displayImage(exhibitImageView, jsonObject.getString("exhibitImage"),R.drawable.pic_logo_event);
						joinNumberText.setText(jsonObject.getString("partisipatCount") + "人参加");
						JSONArray exhibits = jsonObject.getJSONArray("partisipators");
						// Cleared and refilled in place, so the list object bound to the adapter
						// by updateJoinFriends is the one that gets updated.
						joinUserImages.clear();
						for(int i=0;i<exhibits.length();i++){
							JSONObject exhibit = exhibits.getJSONObject(i);
							joinUserImages.add(exhibit.getString("userImage"));
						}
						updateJoinFriends();
					}
					}else if(requestMode==MODE_REFRESH){
						if(jsonObject.getString("result").equals("OK")){
							// All three marker lists are emptied and the old markers are removed
							// before the new ones are parsed, so the indexes line up again when
							// addMarkers runs.
							mapModels.clear();
							markerIcons.clear();
							overlayOptions.clear();
							markerManager.removeFromMap();
							JSONArray exhibits = jsonObject.getJSONArray("exhibitions");
							for(int i=0;i<exhibits.length();i++){
								JSONObject exhibit = exhibits.getJSONObject(i);
								Map_Model mapModel = new Map_Model();
								mapModel.setlat(exhibit.getString("lat"));
								mapModel.setlng(exhibit.getString("lng"));
								mapModel.setmapId(exhibit.getString("exhibitId"));
								mapModel.setExhibitImage(exhibit.getString("exhibitImage"));
								mapModel.setdistance(exhibit.getString("ExhibitDistance"));
								mapModels.add(mapModel);
							}
						}
						addMarkers();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	public void updateJoinFriends(){
		// The adapter is created once, on the first detail reply; later calls only notify it that
		// joinUserImages has changed.
		if(joinFriendsAdapter==null){
			joinFriendsAdapter = new JoinFriends_Adapter(Common_Map.this,joinUserImages);
			joinGridView.setAdapter(joinFriendsAdapter);
			}
		  joinFriendsAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_location:
			// isLocating records whether the location client is running; each press flips it and
			// swaps the button image.
			if(isLocating==false){
				baiduMap.setMyLocationEnabled(true);
				LocationClientOption option = new LocationClientOption();
				option.setOpenGps(true);
				option.setCoorType("bd09ll");//百度的加密经纬度
				// Asks for a location fix every 1000 ms, returned in bd09ll coordinates so it
				// matches the map.
				option.setScanSpan(1000);
				locationClient.setLocOption(option);
				locationClient.start();
				Drawable d = getResources().getDrawable(R.drawable.loc_open);
				locationButton.setImageDrawable(d);
				isLocating=true;
				}else{
					locationClient.stop();
					baiduMap.setMyLocationEnabled(false);
					Drawable d = getResources().getDrawable(R.drawable.loc_close);
					locationButton.setImageDrawable(d);
					isLocating=false;
					}
			break;
		case R.id.ll_bottom:
			Intent intentnow = new Intent(Common_Map.this, NGO_Activity_Home.class);
			// eventIdExtra is passed to the next screen under the key "eventid".
			intentnow.putExtra("eventid", eventIdExtra);
			startActivity(intentnow);
			overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			break;
		case R.id.rl_down:
			Animation anim = AnimationUtils.loadAnimation(Common_Map.this,R.anim.down_to_up_disappear);
			bottomLayout.startAnimation(anim);
			// Setting the visibility to GONE straight after starting the animation hides the
			// panel; clearExhibitInfo then empties its fields so stale data does not show the next
			// time it opens.
			bottomLayout.setVisibility(View.GONE);
			clearExhibitInfo();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content view is set, so this runs ahead of
		// initViews.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		// The order matters: initMap and both listener setups use baiduMap, which initViews
		// creates.
		initViews();
		initMap();
		initMapClickListener();
		initMapStatusListener();
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The location client is stopped only if it is running, so a closing screen does not keep
		// receiving location updates.
		if(isLocating==true){
			locationClient.stop();
			baiduMap.setMyLocationEnabled(false);
			}
		markerIcons.clear();
		markerManager.removeFromMap();
		// The MapView is destroyed and then its reference is cleared, so the null checks in
		// onPause and onResume skip it.
		mapView.onDestroy();
		mapView = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Each analytics page end here pairs with the page start in onResume.
		MobclickAgent.onPageEnd("地图活动");
		if (mapView != null) {mapView.onPause();}
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("地图活动");
		if (mapView != null) {mapView.onResume();}
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
