/*
 * Holds one guest entry as plain string fields and an int click_type, each with a direct getter
 * and setter and no other behaviour. Unlike Friend_Model, it does not implement Serializable, so
 * instances cannot go through Java object serialization.
 */
package com.taltaro.gao.data_model;

public class Guests_Model {

	/**
	 * Every string field starts as "", so getters on a new instance never return null unless a
	 * caller has stored null through a setter.
	 */
	private String guestID = "", userIconURL = "", username = "", job = "",
			intro = "", userAccount = "",
			contactId = "", contactType = "", contactPhoneNumber = "",
			contactCompany = "", contactPost = "", contactEmail = "";
	/**
	 * With no initializer, click_type is 0 until setclick_type is called. The class gives no
	 * meaning to particular values and accepts any int.
	 */
	private int click_type;

	public String getContactCompany() {
		return contactCompany;
	}

	public String getContactEmail() {
		return contactEmail;
	}

	public String getContactId() {
		return contactId;
	}

	public String getContactPhoneNumber() {
		return contactPhoneNumber;
	}

	public String getContactPost() {
		return contactPost;
	}
	
	public String getContactType() {
		return contactType;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public int getclick_type() {
		return click_type;
	}

	public String getguestID() {
		return guestID;
	}

	public String getintro() {
		return intro;
	}

	public String getjob() {
		return job;
	}

	public String getuserIconURL() {
		return userIconURL;
	}

	public String getusername() {
		return username;
	}

	public void setContactCompany(String contactCompany) {
		this.contactCompany = contactCompany;
	}

	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public void setContactPhoneNumber(String contactPhoneNumber) {
		this.contactPhoneNumber = contactPhoneNumber;
	}

	public void setContactPost(String contactPost) {
		this.contactPost = contactPost;
	}

	public void setContactType(String contactType) {
		this.contactType = contactType;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public void setclick_type(int click_type) {
		this.click_type = click_type;
	}

	public void setguestID(String guestID) {
		this.guestID = guestID;
	}

	public void setintro(String intro) {
		this.intro = intro;
	}

	public void setjob(String job) {
		this.job = job;
	}

	public void setuserIconURL(String userIconURL) {
		this.userIconURL = userIconURL;
	}

	public void setusername(String username) {
		this.username = username;
	}
}
