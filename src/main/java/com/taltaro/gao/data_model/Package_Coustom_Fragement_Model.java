/*
 * Mutable bean of ten place-related strings and an integer click type. Each is written and read
 * through a paired setter and getter with no logic between them. Every string starts empty and
 * click_type starts at 0, so an instance that is never filled returns empty strings rather than
 * null.
 */
package com.taltaro.gao.data_model;

public class Package_Coustom_Fragement_Model {
	/**
	 * location and address are separate plain strings; nothing here checks, parses or links them.
	 */
	private String name = "", address = "", location = "", food = "", beginTime = "", phone = "", photo = "", contact = "", picture = "", stytle = "";
	private int click_type;

	public String getname() {
		return name;
	}

	public void setname(String name) {
		this.name = name;
	}

	public String getaddress() {
		return address;
	}

	public void setaddress(String address) {
		this.address = address;
	}

	public String getlocation() {
		return location;
	}

	public void setlocation(String location) {
		this.location = location;
	}

	public String getfood() {
		return food;
	}

	public void setfood(String food) {
		this.food = food;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getphone() {
		return phone;
	}

	public void setphone(String phone) {
		this.phone = phone;
	}

	public String getphoto() {
		return photo;
	}

	public void setphoto(String photo) {
		this.photo = photo;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getpicture() {
		return picture;
	}

	public void setpicture(String picture) {
		this.picture = picture;
	}

	public String getStytle() {
		return stytle;
	}

	public void setStytle(String stytle) {
		this.stytle = stytle;
	}

	public int getclick_type() {
		return click_type;
	}

	public void setclick_type(int click_type) {
		this.click_type = click_type;
	}
}
