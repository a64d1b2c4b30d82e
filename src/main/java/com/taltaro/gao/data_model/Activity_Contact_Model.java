/*
 * Holds one contact's job, photo, phone, user name and account as strings, read and written
 * through paired getters and setters with no checks or conversion.
 */
package com.taltaro.gao.data_model;

/*活动联系人model*/
public class Activity_Contact_Model {
	/**
	 * Every field starts as an empty string rather than null, so a getter returns "" until its
	 * setter runs; a setter can still store null.
	 */
	private String userJob = "";  // 职位
	private String userIcon = ""; // 照片
	private String userPhone = ""; // 电话
	private String username = ""; // 用户名
	private String userAccount = "";

	public String getUserAccount() {
		return userAccount;
	}

	public String getuserIcon() {
		return userIcon;
	}

	public String getuserJob() {
		return userJob;
	}

	public String getuserPhone() {
		return userPhone;
	}

	public String getusername() {
		return username;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public void setuserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public void setuserJob(String userJob) {
		this.userJob = userJob;
	}

	public void setuserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public void setusername(String username) {
		this.username = username;
	}

}
