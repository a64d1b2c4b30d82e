/*
 * Holds one friend entry as mutable string fields plus a selection flag, each with its own getter
 * and setter and no logic between them. Every string starts as the empty string, so a new instance
 * returns "" rather than null until a setter stores something else. The class implements
 * Serializable, so whole instances can be written out and read back with Java object
 * serialization; all its field types, String and boolean, are serializable too.
 */
package com.taltaro.gao.data_model;

import java.io.Serializable;

public class Friend_Model implements Serializable {
	
	/**
	 * The empty-string defaults let callers concatenate or compare these values on a fresh object
	 * without a null check. No setter checks its argument, so passing null replaces the default
	 * with null.
	 */
	private String user = "", name = "", iconURL = "", company = "", post = "",
			sign = "", weibo = "", weixin = "", phoneNumber = "", email = "",
			contactId = "", friendType = "",
			contactImage = "", sex = "", contactUserAccout = "",
			contactUserName = "", contactUserImage = "",
			ref = "", myContactId = "", inblack = "", inmycard = "";
	/**
	 * Selection state kept beside the contact data; it starts false and only setis_select changes
	 * it. Because the field is not transient, it is serialized along with the rest.
	 */
	private boolean is_select = false;

	public String getContactId() {
		return contactId;
	}

	public String getContactImage() {
		return contactImage;
	}

	public String getContactUserAccout() {
		return contactUserAccout;
	}

	public String getContactUserImage() {
		return contactUserImage;
	}

	public String getContactUserName() {
		return contactUserName;
	}

	public String getFriendType() {
		return friendType;
	}

	public String getMyContactId() {
		return myContactId;
	}

	public String getRef() {
		return ref;
	}

	public String getcompany() {
		return company;
	}

	public String getemail() {
		return email;
	}

	public String geticonURL() {
		return iconURL;
	}

	public String getinblack() {
		return inblack;
	}

	public String getinmycard() {
		return inmycard;
	}

	public boolean getis_select() {
		return is_select;
	}

	public String getname() {
		return name;
	}

	public String getphoneNumber() {
		return phoneNumber;
	}

	public String getpost() {
		return post;
	}

	public String getsex() {
		return sex;
	}

	public String getsign() {
		return sign;
	}

	public String getuser() {
		return user;
	}

	public String getweibo() {
		return weibo;
	}

	public String getweixin() {
		return weixin;
	}

	/**
	 * Each setter stores the argument exactly as given, with no trimming or validation, so later
	 * getters return what the caller passed.
	 */
	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public void setContactImage(String contactImage) {
		this.contactImage = contactImage;
	}

	public void setContactUserAccout(String contactUserAccout) {
		this.contactUserAccout = contactUserAccout;
	}

	public void setContactUserImage(String contactUserImage) {
		this.contactUserImage = contactUserImage;
	}

	public void setContactUserName(String contactUserName) {
		this.contactUserName = contactUserName;
	}

	public void setFriendType(String friendType) {
		this.friendType = friendType;
	}

	public void setMyContactId(String myContactId) {
		this.myContactId = myContactId;
	}

	public void setRef(String ref) {
		this.ref = ref;
	}

	public void setcompany(String company) {
		this.company = company;
	}

	public void setemail(String email) {
		this.email = email;
	}

	public void seticonURL(String iconURL) {
		this.iconURL = iconURL;
	}

	public void setinblack(String inblack) {
		this.inblack = inblack;
	}

	public void setinmycard(String inmycard) {
		this.inmycard = inmycard;
	}

	public void setis_select(boolean is_select) {
		this.is_select = is_select;
	}

	public void setname(String name) {
		this.name = name;
	}

	public void setphoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setpost(String post) {
		this.post = post;
	}

	public void setsex(String sex) {
		this.sex = sex;
	}

	public void setsign(String sign) {
		this.sign = sign;
	}

	public void setuser(String user) {
		this.user = user;
	}

	public void setweibo(String weibo) {
		this.weibo = weibo;
	}

	public void setweixin(String weixin) {
		this.weixin = weixin;
	}

}
