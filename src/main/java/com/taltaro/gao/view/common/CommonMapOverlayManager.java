/*
 * Map marker overlay for Common_Map. It gives the Baidu OverlayManager base a list of marker
 * options that can be replaced. When a marker is tapped, it switches the map screen into detail
 * mode for the event whose id is stored as that marker's title. The tap handler clears the
 * previous selection and requests the event from the server. It then shows the distance held in
 * the marker's extra bundle under "dis" and slides the bottom panel in.
 */
package com.taltaro.gao.view.common;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.util.TimeFormatter;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;
import java.util.List;

class CommonMapOverlayManager extends OverlayManager
{

	final Common_Map commonMap;
	
	/**
	 * Starts empty so the base class has something to read before setOverlayOptions runs; the
	 * setter stores the caller's list reference as is.
	 */
	private List<OverlayOptions> overlayOptions = new ArrayList<OverlayOptions>();

	public CommonMapOverlayManager(Common_Map commonMap, BaiduMap map) {
		super(map);
		this.commonMap = commonMap;
	}
 

	public void setOverlayOptions(List<OverlayOptions> options) {
		this.overlayOptions = options;
	}
 
	@Override
	public List<OverlayOptions> getOverlayOptions() {
		return this.overlayOptions;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		commonMap.joinUserImages.clear();
		commonMap.updateJoinFriends();
		commonMap.clearExhibitInfo();
		// Raising the z-index draws the tapped marker above markers it overlaps.
		marker.setZIndex(marker.getZIndex() + 1);
		commonMap.requestMode = commonMap.MODE_DETAIL;
		commonMap.eventIdExtra = (String) marker.getTitle();
		commonMap.httpRequest = new EventApiClient(commonMap,
				commonMap, null);
		commonMap.httpRequest.loadMapEvent(commonMap.eventIdExtra);
		// The "dis" extra must hold a numeric string, or Float.valueOf throws
		// NumberFormatException; a null extra bundle throws NullPointerException.
		commonMap.distanceText.setText("距离 " + TimeFormatter.formatDistance(Float.valueOf(marker.getExtraInfo().getString("dis"))));
		Animation animation = AnimationUtils.loadAnimation(commonMap,
				R.anim.down_to_up_appear);
		commonMap.bottomLayout.startAnimation(animation);
		commonMap.bottomLayout.setVisibility(View.VISIBLE);
		// Returns false, so the tap is not reported as consumed.
		return false;
	}

}
