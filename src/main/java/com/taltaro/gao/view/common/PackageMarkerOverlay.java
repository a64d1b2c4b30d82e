/*
 * Marker overlay for Common_Package_Map. It gives the base OverlayManager a list of marker options
 * that can be replaced. On a marker tap, it shows an info window at the marker whose text is the
 * marker's title.
 */
package com.taltaro.gao.view.common;

import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;
import java.util.List;

class PackageMarkerOverlay extends OverlayManager
{

	final Common_Package_Map map;
	
	/**
	 * Starts empty so the base class has something to read before setOverlayOptions runs; the
	 * setter stores the caller's list reference as is.
	 */
	private List<OverlayOptions> overlayOptions = new ArrayList<OverlayOptions>();

	public PackageMarkerOverlay(Common_Package_Map map,BaiduMap baidumap) {
		super(baidumap);
		this.map=map;
	}
 

	public void setOverlayOptions(List<OverlayOptions> options) {
		this.overlayOptions = options;
	}
 
	@Override
	public List<OverlayOptions> getOverlayOptions() {
		return this.overlayOptions;
	}
	
	@Override
	public boolean onMarkerClick(Marker marker)
	{
			// The label is built in code, styled with the map selector background and the main
			// colour, then drawn into a bitmap for the window.
			TextView location = new TextView(map.getApplicationContext());
			location.setBackgroundResource(R.drawable.selector_map);
			location.setTextColor(map.getResources().getColor(R.color.main));
			location.setTextSize(17);
			location.setPadding(30, 20, 30, 35);
			location.setText((String)marker.getTitle());
			final LatLng latlng = marker.getPosition();
			InfoWindow.OnInfoWindowClickListener listener = new PackageInfoWindowClickListener(this);
			InfoWindow mInfoWindow = new InfoWindow(
				    BitmapDescriptorFactory.fromView(location), latlng, -47, listener);
			map.baiduMap.showInfoWindow(mInfoWindow);

		// Returns false, unlike PackageTwoMarkerClickListener, which returns true.
		return false;
	}
}
