/*
 * On a marker tap in Common_Package_Map_Two, builds a styled text label from the marker's title.
 * It wraps the label as an info window at the marker's position and shows it.
 */
package com.taltaro.gao.view.common;

import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.taltaro.gao.view.main.R;

class PackageTwoMarkerClickListener implements BaiduMap.OnMarkerClickListener{

	final Common_Package_Map_Two mapTwo;
	
	PackageTwoMarkerClickListener(Common_Package_Map_Two m)
	{
		mapTwo=m;
	}
	@Override
	public boolean onMarkerClick(Marker marker) {
			TextView location = new TextView(mapTwo.getApplicationContext());
			location.setBackgroundResource(R.drawable.selector_map);
			location.setTextColor(mapTwo.getResources().getColor(R.color.main));
			location.setTextSize(17);
			location.setPadding(30, 20, 30, 35);
			location.setText((String)marker.getTitle());
			final LatLng latlng = marker.getPosition();
			InfoWindow.OnInfoWindowClickListener listener = new PackageTwoInfoWindowClickListener(this);
			// Stored on mapTwo instead of a local, so the screen keeps a reference to the window
			// it last showed.
			mapTwo.infoWindow = new InfoWindow(
				    BitmapDescriptorFactory.fromView(location), latlng, -47, listener);
			mapTwo.baiduMap.showInfoWindow(mapTwo.infoWindow);
			// Returns true, reporting the tap as handled.
			return true;
	}

}
