/*
 * Bundles five strings for one exhibitor entry, with a getter and setter each and no other logic.
 */
package com.taltaro.gao.data_model;

public class Join_Company_Model {
	
	/**
	 * website is the only field without a "" initializer, so getWebsite returns null on a fresh
	 * instance while the other four getters return the empty string.
	 */
	private String exhibitorName = "", standNumber ="", companyIntro = "", website, userAccount = "";

	public String getUserAccount() {
		return userAccount;
	}

	public String getWebsite() {
		return website;
	}

	public String getcompanyIntro() {
		return companyIntro;
	}

	public String getexhibitorName() {
		return exhibitorName;
	}

	public String getstandNumber() {
		return standNumber;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public void setcompanyIntro(String companyIntro) {
		this.companyIntro = companyIntro;
	}

	public void setexhibitorName(String exhibitorName) {
		this.exhibitorName = exhibitorName;
	}

	public void setstandNumber(String standNumber) {
		this.standNumber = standNumber;
	}
	
	
}
