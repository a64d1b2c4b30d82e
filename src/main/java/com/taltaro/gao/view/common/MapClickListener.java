/*
 * Map click listener that ignores taps on the map and taps on points of interest alike. Returning
 * false from the POI callback leaves that event unhandled.
 */
package com.taltaro.gao.view.common;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class MapClickListener  implements BaiduMap.OnMapClickListener{
	
	 final Common_Map map;

	 MapClickListener(Common_Map map) {
		this.map = map;
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}

	@Override
	public void onMapClick(LatLng point) {
		
	}

}
