// Stand-in for the Baidu map SDK's UiSettings: which gestures the map takes.
package com.baidu.mapapi.map;

public final class UiSettings {

	private boolean overlookingGestures = true;
	private boolean allGestures = true;

	UiSettings() {
	}

	public void setOverlookingGesturesEnabled(boolean enabled) {
		overlookingGestures = enabled;
	}

	public void setAllGesturesEnabled(boolean enabled) {
		allGestures = enabled;
		overlookingGestures = enabled;
	}

	public boolean isOverlookingGesturesEnabled() {
		return overlookingGestures;
	}

	public boolean isAllGesturesEnabled() {
		return allGestures;
	}
}
