// Stand-in for the Baidu map SDK's Projection: screen pixels to and from points, spherical Mercator with 256-pixel tiles.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

	private final BaiduMap map;

	Projection(BaiduMap map) {
		this.map = map;
	}

	static double worldX(double lng, double zoom) {
		return (lng + 180) / 360 * 256 * Math.pow(2, zoom);
	}

	static double worldY(double lat, double zoom) {
		double r = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat)));
		return (1 - Math.log(Math.tan(r) + 1 / Math.cos(r)) / Math.PI) / 2 * 256 * Math.pow(2, zoom);
	}

	public LatLng fromScreenLocation(Point p) {
		MapStatus s = map.getMapStatus();
		double size = 256 * Math.pow(2, s.zoom);
		double x = worldX(s.target.longitude, s.zoom) + p.x - map.viewWidth() / 2.0;
		double y = worldY(s.target.latitude, s.zoom) + p.y - map.viewHeight() / 2.0;
		double lng = x / size * 360 - 180;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
		return new LatLng(lat, lng);
	}

	public Point toScreenLocation(LatLng point) {
		MapStatus s = map.getMapStatus();
		double x = worldX(point.longitude, s.zoom) - worldX(s.target.longitude, s.zoom) + map.viewWidth() / 2.0;
		double y = worldY(point.latitude, s.zoom) - worldY(s.target.latitude, s.zoom) + map.viewHeight() / 2.0;
		return new Point((int) Math.round(x), (int) Math.round(y));
	}
}
