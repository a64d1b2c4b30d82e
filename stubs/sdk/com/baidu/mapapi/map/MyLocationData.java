// Stand-in for the Baidu map SDK's MyLocationData: the user's own position shown on the map.
package com.baidu.mapapi.map;

public final class MyLocationData {

	public final float accuracy;
	public final float direction;
	public final double latitude;
	public final double longitude;

	MyLocationData(Builder b) {
		accuracy = b.accuracy;
		direction = b.direction;
		latitude = b.latitude;
		longitude = b.longitude;
	}

	public static final class Builder {
		float accuracy, direction;
		double latitude, longitude;

		public Builder accuracy(float accuracy) {
			this.accuracy = accuracy;
			return this;
		}

		public Builder direction(float direction) {
			this.direction = direction;
			return this;
		}

		public Builder latitude(double latitude) {
			this.latitude = latitude;
			return this;
		}

		public Builder longitude(double longitude) {
			this.longitude = longitude;
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData(this);
		}
	}
}
