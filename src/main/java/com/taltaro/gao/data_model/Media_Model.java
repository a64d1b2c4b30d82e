/*
 * Holds one media entry together with a set of supplyer contact strings and an int click_type,
 * each reached through a direct getter and setter. No method reads or combines more than one
 * field. The click_type and contactType pair also appears in Guests_Model, with the same int and
 * String types.
 */
package com.taltaro.gao.data_model;

public class Media_Model {
	/**
	 * All eleven strings default to "", so a new instance returns empty values rather than null.
	 * The setters store null if given it.
	 */
	private String mediaIcon = "", mediaID = "", mediaName = "", mediaIntro = "",
			userAccount = "", supplyerId = "", supplyerName = "", supplyerPhone = "",
			supplyerEmail = "", supplyerImage = "",
			contactType = "";
	/**
	 * Stays at the int default of 0 until setclick_type stores another value; nothing here
	 * restricts its range.
	 */
	private int click_type;

	public String getContactType() {
		return contactType;
	}

	public String getSupplyerEmail() {
		return supplyerEmail;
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

	public String getSupplyerPhone() {
		return supplyerPhone;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public int getclick_type() {
		return click_type;
	}

	public String getmediaID() {
		return mediaID;
	}

	public String getmediaIcon() {
		return mediaIcon;
	}

	public String getmediaIntro() {
		return mediaIntro;
	}

	public String getmediaName() {
		return mediaName;
	}

	public void setContactType(String contactType) {
		this.contactType = contactType;
	}

	public void setSupplyerEmail(String supplyerEmail) {
		this.supplyerEmail = supplyerEmail;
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

	public void setSupplyerPhone(String supplyerPhone) {
		this.supplyerPhone = supplyerPhone;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public void setclick_type(int click_type) {
		this.click_type = click_type;
	}

	public void setmediaID(String mediaID) {
		this.mediaID = mediaID;
	}

	public void setmediaIcon(String mediaIcon) {
		this.mediaIcon = mediaIcon;
	}

	public void setmediaIntro(String mediaIntro) {
		this.mediaIntro = mediaIntro;
	}

	public void setmediaName(String mediaName) {
		this.mediaName = mediaName;
	}
}
