// Stand-in for the Baidu map SDK's MapStatusUpdate: one change of the camera, applied by BaiduMap.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

	LatLng target;
	float zoom = Float.NaN;
	float zoomBy;
	LatLng boundsA, boundsB;

	MapStatusUpdate() {
	}

	/** The status after this change, for a view of the given size in pixels. */
	MapStatus applyTo(MapStatus current, int width, int height, float minZoom, float maxZoom) {
		LatLng newTarget = target != null ? target : current.target;
		float newZoom = Float.isNaN(zoom) ? current.zoom : zoom;
		if (boundsA != null) {
			newTarget = new LatLng((boundsA.latitude + boundsB.latitude) / 2,
					(boundsA.longitude + boundsB.longitude) / 2);
			if (width > 0 && height > 0) {
				double dx = Math.abs(Projection.worldX(boundsA.longitude, 0) - Projection.worldX(boundsB.longitude, 0));
				double dy = Math.abs(Projection.worldY(boundsA.latitude, 0) - Projection.worldY(boundsB.latitude, 0));
				double fit = Math.min(dx > 0 ? width / dx : Double.MAX_VALUE, dy > 0 ? height / dy : Double.MAX_VALUE);
				newZoom = fit == Double.MAX_VALUE ? maxZoom : (float) (Math.log(fit) / Math.log(2));
			}
		}
		newZoom += zoomBy;
		newZoom = Math.max(minZoom, Math.min(maxZoom, newZoom));
		return new MapStatus(newZoom, newTarget);
	}
}
