// Stand-in for the Baidu location SDK's LocationClientOption: how a LocationClient locates.
package com.baidu.location;

public class LocationClientOption {

	int scanSpan;

	/** The location comes from a setting here, so this changes nothing. */
	public void setOpenGps(boolean openGps) {
	}

	/** The setting's degrees are reported as they are, in the type asked for, so this changes nothing. */
	public void setCoorType(String coorType) {
	}

	/** Milliseconds between fixes; below 1000 a start gives one fix only. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
