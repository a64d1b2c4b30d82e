/*
 * Bundles a name, info text, photo, url, address and an int click_type for one item. No field has
 * an initializer, so each string getter returns null and getclick_type returns 0 until set.
 */
package com.taltaro.gao.data_model;

public class Common_Activity_Package_Model {

	private String name;
	private String info;
	private String photo;
	private String url;
	private String address;
	/**
	 * Defaults to 0; what each value means is decided by the callers that set and read it.
	 */
	private int click_type;

	public String getaddress() {
		return address;
	}

	public int getclick_type() {
		return click_type;
	}

	public String getinfo() {
		return info;
	}

	public String getname() {
		return name;
	}

	public String getphoto() {
		return photo;
	}

	public String geturl() {
		return url;
	}

	public void setaddress(String address) {
		this.address = address;
	}

	public void setclick_type(int click_type) {
		this.click_type = click_type;
	}

	public void setinfo(String info) {
		this.info = info;
	}

	public void setname(String name) {
		this.name = name;
	}

	public void setphoto(String photo) {
		this.photo = photo;
	}

	public void seturl(String url) {
		this.url = url;
	}

}
