/*
 * Click handler given to the info windows PackageTwoMarkerClickListener opens; tapping a window
 * does nothing.
 */
package com.taltaro.gao.view.common;

import com.baidu.mapapi.map.InfoWindow;

class PackageTwoInfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener{
	final PackageTwoMarkerClickListener overlay;
	
	PackageTwoInfoWindowClickListener(PackageTwoMarkerClickListener o)
	{
		overlay=o;
	}
	@Override
	public void onInfoWindowClick() {
	}
}
