/*
 * Holds one event listing's text fields, each set to an empty string at first, and exposes them
 * through getter and setter pairs that store and return values unchanged. Dates, distance, price,
 * score and participation are all kept as strings. Sorting or comparing them by number or by date
 * therefore needs parsing first.
 */
package com.taltaro.gao.data_model;

public class Subject_Event_Mode {
	private String exhibitImage = "";
	private String exhibitLocation = "";
	private String exhibitName = "";
	private String  exhibitCity= "";
	/**
	 * Start and end dates are separate strings; nothing checks that either is a valid date or that
	 * the end comes after the start.
	 */
	private String  exhibitStartDate= "";
	private String  exhibitEndDate = "";
	private String  exhibitCenter = "";
	
	/**
	 * isParticipate is a String, not a boolean, so callers compare its text rather than test it
	 * directly.
	 */
	private String isParticipate = "";
	private String exhibitId = "";
	private String exhibitScore = "";
	/**
	 * Distance and price stay as text, so a value such as "1.5" must be parsed before any
	 * arithmetic.
	 */
	private String  exhibitDistance = "";
	private String  exhibitPrice = "";
	
	
	
    public String getExhibitCenter() {
		return exhibitCenter;
	}

	public String getExhibitCity() {
		return exhibitCity;
	}

	public String getExhibitDistance() {
		return exhibitDistance;
	}

	public String getExhibitEndDate() {
		return exhibitEndDate;
	}

	public String getExhibitId() {
		return exhibitId;
	}

	public String getExhibitImage() {
		return exhibitImage;
	}

	public String getExhibitLocation() {
		return exhibitLocation;
	}

	public String getExhibitName() {
		return exhibitName;
	}

	public String getExhibitPrice() {
		return exhibitPrice;
	}

	public String getExhibitScore() {
		return exhibitScore;
	}

	public String getExhibitStartDate() {
		return exhibitStartDate;
	}

	public String getIsParticipate() {
		return isParticipate;
	}

	public void setExhibitCenter(String exhibitCenter) {
		this.exhibitCenter = exhibitCenter;
	}

	public void setExhibitCity(String exhibitCity) {
		this.exhibitCity = exhibitCity;
	}




	public void setExhibitDistance(String exhibitDistance) {
		this.exhibitDistance = exhibitDistance;
	}




	public void setExhibitEndDate(String exhibitEndDate) {
		this.exhibitEndDate = exhibitEndDate;
	}




	public void setExhibitId(String exhibitId) {
		this.exhibitId = exhibitId;
	}




	public void setExhibitImage(String exhibitImage) {
		this.exhibitImage = exhibitImage;
	}




	public void setExhibitLocation(String exhibitLocation) {
		this.exhibitLocation = exhibitLocation;
	}




	public void setExhibitName(String exhibitName) {
		this.exhibitName = exhibitName;
	}




	public void setExhibitPrice(String exhibitPrice) {
		this.exhibitPrice = exhibitPrice;
	}




	public void setExhibitScore(String exhibitScore) {
		this.exhibitScore = exhibitScore;
	}




	public void setExhibitStartDate(String exhibitStartDate) {
		this.exhibitStartDate = exhibitStartDate;
	}




	public void setIsParticipate(String isParticipate) {
		this.isParticipate = isParticipate;
	}


	
	
}
