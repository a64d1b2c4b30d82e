/*
 * Holds one contact entry's name, company, post, ids, picture, type and an added marker as
 * strings, each starting empty and stored exactly as the setter receives it.
 */
package com.taltaro.gao.data_model;

/*change dialog model*/

public class Dialog_Change_Model {
	
	private String name="";
	private String company="";
	private String post="";
	/**
	 * contactId and friendID are separate fields, and nothing here links or checks one against the
	 * other.
	 */
	private String contactId="";
	private String picture="";
	private String contactType="";
	private String friendID="";
	/**
	 * A string rather than a boolean, so the values meaning added or not added are chosen by
	 * whoever sets it; empty is the default.
	 */
	private String isAdded="";//是否已经被添加
	
	public String getcompany() {
		return company;
	}
	public String getcontactId() {
		return contactId;
	}
	public String getcontactType() {
		return contactType;
	}
	public String getfriendID() {
		return friendID;
	}
	public String getisAdded() {
		return isAdded;
	}
	public String getname() {
		return name;
	}
	public String getpicture() {
		return picture;
	}
	public String getpost() {
		return post;
	}
	
	public void setcompany(String company) {
		this.company =company;
	}
	public void setcontactId(String contactId) {
		this.contactId = contactId;
	}
	public void setcontactType(String contactType) {
		this.contactType = contactType;
	}
	public void setfriendID(String friendID) {
		this.friendID = friendID;
	}
	public void setisAdded(String  isAdded) {
		this.isAdded = isAdded;
	}
	public void setname(String name) {
		this.name = name;
	}
	public void setpicture(String picture) {
		this.picture = picture;
	}
	public void setpost(String post) {
		this.post = post;
	}

}
