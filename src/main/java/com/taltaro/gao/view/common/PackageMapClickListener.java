/*
 * Hides the open info window on Common_Package_Map when the map background is tapped; taps on a
 * point of interest return false and do nothing else.
 */
package com.taltaro.gao.view.common;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class PackageMapClickListener implements BaiduMap.OnMapClickListener{

	final Common_Package_Map map;
	
	PackageMapClickListener(Common_Package_Map m)
	{
		map=m;
	}
	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}

	@Override
	public void onMapClick(LatLng latLng) {
		map.baiduMap.hideInfoWindow();
	}

}
