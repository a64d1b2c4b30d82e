/*
 * Holds display data for one supplyer entry as strings: its coordinates, name, id, image and event
 * count, plus a distance and a centerCount. Each value is stored and returned unchanged.
 */
package com.taltaro.gao.data_model;

public class Center_Mode {

	/**
	 * Stored as text, so any unit or formatting is whatever the caller passed to setDistance; it
	 * starts empty.
	 */
	private String distance = "";

	/**
	 * Latitude and longitude are strings, so callers must parse them before any map or distance
	 * math, and parsing the empty default with Double.parseDouble throws NumberFormatException.
	 */
	private String supplyerlat = "";
	private String supplyerlng = "";
	private String supplyerName = "";
	private String supplyerId = "";
	private String supplyerImage = "";
	private String supplyerEventCount = "";
	private String centerCount = "";

	public String getCenterCount() {
		return centerCount;
	}

	public String getDistance() {
		return distance;
	}

	public String getSupplyerEventCount() {
		return supplyerEventCount;
	}

	public String getSupplyerId() {
		return supplyerId;
	}

	public String getSupplyerImage() {
		return supplyerImage;
	}

	public String getSupplyerName() {
		return supplyerName;
	}

	public String getSupplyerlat() {
		return supplyerlat;
	}

	public String getSupplyerlng() {
		return supplyerlng;
	}

	public void setCenterCount(String centerCount) {
		this.centerCount = centerCount;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setSupplyerEventCount(String supplyerEventCount) {
		this.supplyerEventCount = supplyerEventCount;
	}

	public void setSupplyerId(String supplyerId) {
		this.supplyerId = supplyerId;
	}

	public void setSupplyerImage(String supplyerImage) {
		this.supplyerImage = supplyerImage;
	}

	public void setSupplyerName(String supplyerName) {
		this.supplyerName = supplyerName;
	}

	public void setSupplyerlat(String supplyerlat) {
		this.supplyerlat = supplyerlat;
	}

	public void setSupplyerlng(String supplyerlng) {
		this.supplyerlng = supplyerlng;
	}

}
