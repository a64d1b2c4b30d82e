// Stand-in for the Baidu map SDK's UiSettings: which gestures the map takes.
package com.baidu.mapapi.map;

public final class UiSettings {

	UiSettings() {
	}

	/** The view takes no gestures here, so the setting changes nothing. */
	public void setOverlookingGesturesEnabled(boolean enabled) {
	}

	/** The view takes no gestures here, so the setting changes nothing. */
	public void setAllGesturesEnabled(boolean enabled) {
	}
}
