package com.taltaro.gao.view.main;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Screen that locates the device once with the Baidu location client while it is shown, and hands
 * the fix to onLocationResult. Subclasses set their own content view.
 */
public class NGOLocationActivity extends Activity implements BDLocationListener {
	private LocationClient locationClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		locationClient.setLocOption(option);
		locationClient.start();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// No fix, or a fix without a city: nothing is stored.
		if (location == null || location.getCity() == null)
			return;
		locationClient.stop();
		onLocationResult(location.getCity(), location.getAddrStr(),
				location.getLatitude(), location.getLongitude());
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}

	/**
	 * Called on the main thread with the located city, address, latitude and longitude.
	 */
	protected void onLocationResult(String city, String addr, double lat, double lng) {
	}

	@Override
	protected void onDestroy() {
		locationClient.stop();
		super.onDestroy();
	}
}
