/*
 * After each pan or zoom ends, refreshes the zoom buttons and compares the point under the centre
 * of the map view with the last point used for loading. When DistanceUtil puts them more than 2000
 * apart, it stores the new centre and requests nearby events for it.
 */
package com.taltaro.gao.view.common;

import android.graphics.Point;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.taltaro.gao.net.EventApiClient;

class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {
	
	final Common_Map map;

	 MapStatusListener(Common_Map map) {
		this.map = map;
	}

@Override
	public void onMapStatusChange(MapStatus status) {
		
		
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
		map.refreshZoomButtonStatus();
		// Map position under the centre of the map view
		LatLng centerLatLng = map.baiduMap.getProjection().fromScreenLocation(
				new Point(Common_Map.mapView.getWidth() / 2,
						Common_Map.mapView.getHeight() / 2));
		double distance = DistanceUtil.getDistance(centerLatLng,
				map.currentLatLng);
		
		// Smaller moves leave currentLatLng as it is, so several short pans add up until their
		// total distance from the last load point passes the threshold.
		if (distance > 2000) {

			
			map.currentLatLng = centerLatLng;
			
			map.latitude = String.valueOf(map.currentLatLng.latitude);
			map.longitude = String.valueOf(map.currentLatLng.longitude);
			map.requestMode = map.MODE_REFRESH;
			// A new EventApiClient is built for each request, with the map screen set as its
			// callback.
			map.httpRequest = new EventApiClient(map,map, null);
			map.httpRequest.loadNearEvents(map.latitude, map.longitude, "4");
			

		}
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status) {
		
	}

	
}
