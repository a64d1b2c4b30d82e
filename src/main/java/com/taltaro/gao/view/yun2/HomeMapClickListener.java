/*
 * Opens a second map screen whenever the home screen's map is tapped, passing the event centre's
 * latitude, longitude and location name as the "lat", "lng" and "name" extras; taps on points of
 * interest do nothing beyond returning false.
 */
package com.taltaro.gao.view.yun2;

import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.taltaro.gao.view.common.Common_Package_Map_Two;
import com.taltaro.gao.view.main.R;

class HomeMapClickListener implements BaiduMap.OnMapClickListener {
	
	/**
	 * Activity whose event brief supplies the coordinates and name, and which starts the map
	 * screen and its slide animation.
	 */
	final NGO_Activity_Home home;
	
	HomeMapClickListener(NGO_Activity_Home instance) {
		this.home = instance;
	}
	
	@Override
	public void onMapClick(LatLng arg0) {
		
		Intent intent = new Intent(home,
				Common_Package_Map_Two.class);
		intent.putExtra("lat", home.eventBrief.getcenterLat());
		intent.putExtra("lng", home.eventBrief.getcenterlng());
		intent.putExtra("name", home.eventBrief.getlocation());
		home.startActivity(intent);
		home.overridePendingTransition(R.anim.dock_right_enter,
				R.anim.activity_close_exit);
	}

	@Override
	public boolean onMapPoiClick(MapPoi arg0) {
		
		return false;
	}
	
}
