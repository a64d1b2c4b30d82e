/*
 * Mutable holder for a user id, a photo and a user name, all starting as empty strings, plus an
 * is_select flag that starts false; the getters and setters pass values through unchanged.
 */
package com.taltaro.gao.data_model;

public class NameCard_Model {
	private String userid = "", photo = "", username = "";
	private boolean is_select;

	public String getuserid() {
		return userid;
	}

	public void setuserid(String userid) {
		this.userid = userid;
	}

	public String getphoto() {
		return photo;
	}

	public void setphoto(String photo) {
		this.photo = photo;
	}

	public String getusername() {
		return username;
	}

	public void setusername(String username) {
		this.username = username;
	}

	public boolean getis_select() {
		return is_select;
	}

	public void setis_select(boolean is_select) {
		this.is_select = is_select;
	}
}
