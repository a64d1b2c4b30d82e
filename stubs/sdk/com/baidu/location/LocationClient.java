// Stand-in for the Baidu location SDK's LocationClient: a device reporting the location a setting gives.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the location given by the system properties gao.location.lat and gao.location.lng (degrees,
 * in the coordinate type asked for), with gao.location.city, gao.location.addr and gao.location.radius
 * (metres) when set. With no latitude or longitude set, no location is known and listeners receive null.
 * Fixes arrive on the main thread, once, or every scan span while started.
 */
public class LocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = currentLocation();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(report);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	static BDLocation currentLocation() {
		try {
			String lat = System.getProperty("gao.location.lat");
			String lng = System.getProperty("gao.location.lng");
			if (lat == null || lng == null) {
				// With no position set, listeners get null here, whereas Baidu's client hands them
				// a BDLocation whose location type code marks the failure.
				return null;
			}
			String radius = System.getProperty("gao.location.radius", "0");
			return new BDLocation(Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim()),
					Float.parseFloat(radius.trim()), System.getProperty("gao.location.city"),
					System.getProperty("gao.location.addr"));
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
