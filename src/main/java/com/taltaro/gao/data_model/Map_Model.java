/*
 * Holds seven string values for one map entry, including lat, lng and distance, with plain getters
 * and setters.
 */
package com.taltaro.gao.data_model;

public class Map_Model {
	/**
	 * Coordinates and distance are stored as strings, so callers must parse them before any
	 * arithmetic. Every field starts as "", which will not parse as a number.
	 */
	private String mean = "", mapId ="", lng = "", lat = "", keyWord = "",
			exhibitImage = "", distance = "";

	public String getExhibitImage() {
		return exhibitImage;
	}

	public String getdistance() {
		return distance;
	}

	public String getkeyWord() {
		return keyWord;
	}

	public String getlat() {
		return lat;
	}

	public String getlng() {
		return lng;
	}

	public String getmapId() {
		return mapId;
	}

	public String getmean() {
		return mean;
	}

	public void setExhibitImage(String exhibitImage) {
		this.exhibitImage = exhibitImage;
	}

	public void setdistance(String distance) {
		this.distance = distance;
	}

	public void setkeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public void setlat(String lat) {
		this.lat = lat;
	}

	public void setlng(String lng) {
		this.lng = lng;
	}

	public void setmapId(String mapId) {
		this.mapId = mapId;
	}

	public void setmean(String mean) {
		this.mean = mean;
	}

	
}
