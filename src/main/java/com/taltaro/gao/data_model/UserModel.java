/*
 * Holds one user's profile as plain string fields with paired getters and setters and no other
 * behavior. Nothing here validates or converts a value, so callers decide formats such as how sex
 * or the card count are written.
 */
package com.taltaro.gao.data_model;

public class UserModel {
	private String userid = "";
	private String passowrd = "";
	private String phoneNumber = "";
	private String email = "";
	private String name = "";
	private String sex = "";
	private String iconPath = "";
	private String company = "";
	private String job = "";
	private String weixin = "";
	private String weibo = "";
	/**
	 * Unlike every other field, remark has no initializer, so it reads as null until setRemark is
	 * called, while the rest start as empty strings.
	 */
	private String remark;
	
	/**
	 * The card count is kept as text, so callers must parse it before doing arithmetic; its
	 * default empty string makes Integer.parseInt throw NumberFormatException.
	 */
	private String cardsCount="";
	
	public String getCardsCount() {
		return cardsCount;
	}


	public void setCardsCount(String cardsCount) {
		this.cardsCount = cardsCount;
	}


	public String getRemark() {
		return remark;
	}


	public void setRemark(String remark) {
		this.remark = remark;
	}


	public String getWeibo() {
		return weibo;
	}


	public void setWeibo(String weibo) {
		this.weibo = weibo;
	}


	public String getWeixin() {
		return weixin;
	}


	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}
	
	public String getcompany() {
		return company;
	}


	public void setcompany(String company) {
		this.company = company;
	}


	public String getemail() {
		return email;
	}


	public void setemail(String email) {
		this.email = email;
	}


	public String geticonPath() {
		return iconPath;
	}


	public void seticonPath(String iconPath) {
		this.iconPath = iconPath;
	}


	public String getjob() {
		return job;
	}


	public void setjob(String job) {
		this.job = job;
	}


	public String getname() {
		return name;
	}


	public void setname(String name) {
		this.name = name;
	}


	public String getpassowrd() {
		return passowrd;
	}


	public void setpassowrd(String passowrd) {
		this.passowrd = passowrd;
	}


	public String getphoneNumber() {
		return phoneNumber;
	}


	public void setphoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}


	public String getsex() {
		return sex;
	}


	public void setsex(String sex) {
		this.sex = sex;
	}


	public String getuserid() {
		return userid;
	}


	public void setuserid(String userid) {
		this.userid = userid;
	}

}
