/*
 * Receives location fixes and draws the user's position on the map. The first fix also pans the
 * camera to that position, with the map screen's isFirstLocate flag acting as a one-time switch.
 */
package com.taltaro.gao.view.common;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public class MapLocationListener implements BDLocationListener {
	final Common_Map map;

	public MapLocationListener(Common_Map map) {
		this.map = map;
	}
	// 接受定位信息
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A fix is dropped when there is no location or no map view.
			if (location == null || Common_Map.mapView == null)
				return;

			// Accuracy comes from the radius of the fix, while the direction is fixed at 100.0
			// instead of being read from the fix.
			MyLocationData locationData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.direction(100.0F).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			
			map.baiduMap.setMyLocationData(locationData);

			if (map.isFirstLocate) {
				// The flag is cleared before the camera moves, so later fixes only move the
				// position marker and leave the camera alone.
				map.isFirstLocate = false;
				LatLng llLatLng = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(llLatLng);
				map.baiduMap.animateMapStatus(status);
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {

		}
		
	
}
