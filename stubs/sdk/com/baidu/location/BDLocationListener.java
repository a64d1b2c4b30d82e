// Stand-in for the Baidu location SDK's BDLocationListener: receives fixes from a LocationClient.
package com.baidu.location;

public interface BDLocationListener {

	/** A fix, or null when no location is known. */
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
