// Stand-in for the Baidu map SDK's Overlay: something drawn on a map.
package com.baidu.mapapi.map;

public abstract class Overlay {

	BaiduMap map;
	int zIndex;

	public void setZIndex(int zIndex) {
		this.zIndex = zIndex;
		if (map != null) {
			map.changed();
		}
	}

	public int getZIndex() {
		return zIndex;
	}

	public void remove() {
		if (map != null) {
			map.removeOverlay(this);
		}
	}
}
