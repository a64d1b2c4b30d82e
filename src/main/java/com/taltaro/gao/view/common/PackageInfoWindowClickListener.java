/*
 * Click handler given to the info windows PackageMarkerOverlay shows; tapping a window does
 * nothing.
 */
package com.taltaro.gao.view.common;

import com.baidu.mapapi.map.InfoWindow;

class PackageInfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener{

	final PackageMarkerOverlay overlay;
	
	PackageInfoWindowClickListener(PackageMarkerOverlay o)
	{
		overlay=o;
	}
	@Override
	public void onInfoWindowClick() {
	}

}
