// Stand-in for the Baidu map SDK's MapStatusUpdateFactory: builds camera changes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdateFactory {

	public static MapStatusUpdate newMapStatus(MapStatus status) {
		MapStatusUpdate u = new MapStatusUpdate();
		u.target = status.target;
		u.zoom = status.zoom;
		return u;
	}

	public static MapStatusUpdate newLatLng(LatLng target) {
		MapStatusUpdate u = new MapStatusUpdate();
		u.target = target;
		return u;
	}

	public static MapStatusUpdate zoomIn() {
		MapStatusUpdate u = new MapStatusUpdate();
		u.zoomBy = 1;
		return u;
	}

	public static MapStatusUpdate zoomOut() {
		MapStatusUpdate u = new MapStatusUpdate();
		u.zoomBy = -1;
		return u;
	}

	/** Centres on the box with the two corners and zooms so it fits the view. */
	public static MapStatusUpdate newLatLngBounds(LatLng corner, LatLng otherCorner) {
		MapStatusUpdate u = new MapStatusUpdate();
		u.boundsA = corner;
		u.boundsB = otherCorner;
		return u;
	}
}
