/*
 * Stores an event's data as ten raw strings: identifiers, three version strings, two JSON text
 * fields, and price, pictures and notices text. Each field defaults to "" and passes through its
 * getter and setter unchanged, and the class never parses the JSON or compares versions.
 */
package com.taltaro.gao.data_model;

public class Exhibit_Home_Mode {
	private String eventid="";
	private String versionid="";
	private String noticeVersion="";
	private String priceVersion="";
	private String picturesVersion="";
	/**
	 * commonjson and changejson hold JSON only as text, so a malformed value is stored without
	 * error and fails only when other code parses it.
	 */
	private String commonjson="";
	private String changejson="";
	private String price="";
	/**
	 * pictures and notices are single Strings here, unlike the lists in Event_Brief_Model, so any
	 * list structure must be encoded in the text.
	 */
	private String pictures="";
	private String notices="";
	public String geteventid() {
		return eventid;
	}
	public void seteventid(String eventid) {
		this.eventid = eventid;
	}
	public String getversionid() {
		return versionid;
	}
	public void setversionid(String versionid) {
		this.versionid = versionid;
	}
	public String getnoticeVersion() {
		return noticeVersion;
	}
	public void setnoticeVersion(String noticeVersion) {
		this.noticeVersion = noticeVersion;
	}
	public String getpriceVersion() {
		return priceVersion;
	}
	public void setpriceVersion(String priceVersion) {
		this.priceVersion = priceVersion;
	}
	public String getpicturesVersion() {
		return picturesVersion;
	}
	public void setpicturesVersion(String picturesVersion) {
		this.picturesVersion = picturesVersion;
	}
	public String getcommonjson() {
		return commonjson;
	}
	public void setcommonjson(String commonjson) {
		this.commonjson = commonjson;
	}
	public String getchangejson() {
		return changejson;
	}
	public void setchangejson(String changejson) {
		this.changejson = changejson;
	}
	public String getprice() {
		return price;
	}
	public void setprice(String price) {
		this.price = price;
	}
	public String getpictures() {
		return pictures;
	}
	public void setpictures(String pictures) {
		this.pictures = pictures;
	}
	public String getnotices() {
		return notices;
	}
	public void setnotices(String notices) {
		this.notices = notices;
	}
	
}
