/*
 * Hides the open info window on Common_Package_Map_Two when the map background is tapped; taps on
 * a point of interest return false and do nothing else.
 */
package com.taltaro.gao.view.common;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class PackageTwoMapClickListener implements BaiduMap.OnMapClickListener{

	final Common_Package_Map_Two mapTwo;
	
	PackageTwoMapClickListener(Common_Package_Map_Two m)
	{
		mapTwo=m;
	}
	
	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}

	@Override
	public void onMapClick(LatLng latLng) {
		mapTwo.baiduMap.hideInfoWindow();	}

}
