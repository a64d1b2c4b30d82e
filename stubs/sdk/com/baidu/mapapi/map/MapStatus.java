// Stand-in for the Baidu map SDK's MapStatus: the camera of a map (centre and zoom level).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

	public final float zoom;
	public final LatLng target;

	MapStatus(float zoom, LatLng target) {
		this.zoom = zoom;
		this.target = target;
	}

	public static final class Builder {
		private float zoom = Float.NaN;
		private LatLng target;

		public Builder zoom(float zoom) {
			this.zoom = zoom;
			return this;
		}

		public Builder target(LatLng target) {
			this.target = target;
			return this;
		}

		/** Unset parts (NaN zoom, null target) keep the map's current values when applied. */
		public MapStatus build() {
			return new MapStatus(zoom, target);
		}
	}

	@Override
	public String toString() {
		return "zoom: " + zoom + ", target: " + target;
	}
}
