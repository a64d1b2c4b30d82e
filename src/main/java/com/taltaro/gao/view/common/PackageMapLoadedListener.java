/*
 * Once the map finishes loading, builds a marker overlay from the screen's marker options and
 * sends marker taps to it. It then draws the markers and zooms so they all fit.
 */
package com.taltaro.gao.view.common;

import com.baidu.mapapi.map.BaiduMap;

class PackageMapLoadedListener implements BaiduMap.OnMapLoadedCallback{
	
	final Common_Package_Map map;
	
	PackageMapLoadedListener(Common_Package_Map m)
	{
		map=m;
	}

	@Override
	public void onMapLoaded() {
		PackageMarkerOverlay overlay=new PackageMarkerOverlay(map,map.baiduMap);
		overlay.setOverlayOptions(map.markerOptions);
		map.baiduMap.setOnMarkerClickListener(overlay);
		overlay.addToMap();
		overlay.zoomToSpan();
	}

}
