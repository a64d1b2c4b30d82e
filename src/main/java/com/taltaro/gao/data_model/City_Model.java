/*
 * Carries one city's record as strings: province and city ids, event and organization counts, a
 * prefix character and hot priority, plus description, wid and postcode. Getters and setters copy
 * values in and out without validation.
 */
package com.taltaro.gao.data_model;

// 城市信息
public class City_Model {

	private String provinceId = "";
	/**
	 * Counts are strings, so a caller needing arithmetic has to parse them, and the empty-string
	 * default does not parse as a number.
	 */
	private String eventsCount = "";
	private String organizationCount = "";
	private String cityId = "";

	/**
	 * prefixChar and hotPriority are stored only as given; no ordering or grouping by them happens
	 * in this class.
	 */
	private String prefixChar = "";
	private String hotPriority = "";

	private String cityDesc = "";
	private String cityWid = "";
	private String cityPostcode = "";

	public String getcityDesc() {
		return cityDesc;
	}

	public String getcityId() {
		return cityId;
	}

	public String getcityPostcode() {
		return cityPostcode;
	}

	public String getcityWid() {
		return cityWid;
	}

	public String geteventsCount() {
		return eventsCount;
	}

	public String gethotPriority() {
		return hotPriority;
	}

	public String getorganizationCount() {
		return organizationCount;
	}

	public String getprefixChar() {
		return prefixChar;
	}

	public String getprovinceId() {
		return provinceId;
	}

	public void setcityDesc(String cityDesc) {
		this.cityDesc = cityDesc;
	}

	public void setcityId(String cityId) {
		this.cityId = cityId;
	}

	public void setcityPostcode(String cityPostcode) {
		this.cityPostcode = cityPostcode;
	}

	public void setcityWid(String cityWid) {
		this.cityWid = cityWid;
	}

	public void seteventsCount(String eventsCount) {
		this.eventsCount = eventsCount;
	}

	public void sethotPriority(String hotPriority) {
		this.hotPriority = hotPriority;
	}

	public void setorganizationCount(String organizationCount) {
		this.organizationCount = organizationCount;
	}

	public void setprefixChar(String prefixChar) {
		this.prefixChar = prefixChar;
	}

	public void setprovinceId(String provinceId) {
		this.provinceId = provinceId;
	}

}
