/*
 * Serializable record for one item in a custom group: ids, two titles, logo and picture, location,
 * time, sponsor, phone, email, link, introduction, contact, comment, score and score count, plus a
 * list of Table_Option_Model options. Accessors copy references in and out with no checks, and
 * every field starts as null.
 */
package com.taltaro.gao.data_model;

import java.io.Serializable;
import java.util.ArrayList;

public class Coustom_date_Model  implements Serializable{

	/**
	 * serialVersionUID identifies the serialized form; changing it, or changing fields in an
	 * incompatible way, makes instances serialized before the change fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 3L;
	
	private String  customGroupContentId;
	private String  customId;
	private String  primaryTitle;
	private String  secondaryTitle;
	private String  logo;
	private String  picture;
	private String  location;
	private String  time;
	private String  sponsor;
	private String  phoneNumber;
	private String  email;
	private String   link;
	private String   introduce;
	private String   contact;
	private String   comment;
	/**
	 * score and scoreCount are plain strings, so any average or total must be parsed by the
	 * caller, and null, the default, has to be handled first.
	 */
	private String   score;
	private String   scoreCount;
	/**
	 * Because the class is Serializable, this ArrayList is written along with it, so
	 * Table_Option_Model must be Serializable too or writing the object throws
	 * NotSerializableException.
	 */
	private ArrayList<Table_Option_Model> optionList;
	public String getComment() {
		return comment;
	}
	public String getContact() {
		return contact;
	}
	public String getCustomGroupContentId() {
		return customGroupContentId;
	}
	public String getCustomId() {
		return customId;
	}
	public String getEmail() {
		return email;
	}
	public String getIntroduce() {
		return introduce;
	}
	public String getLink() {
		return link;
	}
	public String getLocation() {
		return location;
	}
	public String getLogo() {
		return logo;
	}
	/**
	 * Returns the stored list itself, so edits by the caller change this object's options.
	 */
	public ArrayList<Table_Option_Model> getOptionList() {
		return optionList;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public String getPicture() {
		return picture;
	}
	public String getPrimaryTitle() {
		return primaryTitle;
	}
	public String getScore() {
		return score;
	}
	public String getScoreCount() {
		return scoreCount;
	}
	public String getSecondaryTitle() {
		return secondaryTitle;
	}
	public String getSponsor() {
		return sponsor;
	}
	public String getTime() {
		return time;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public void setCustomGroupContentId(String customGroupContentId) {
		this.customGroupContentId = customGroupContentId;
	}
	public void setCustomId(String customId) {
		this.customId = customId;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setOptionList(ArrayList<Table_Option_Model> optionList) {
		this.optionList = optionList;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public void setPrimaryTitle(String primaryTitle) {
		this.primaryTitle = primaryTitle;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public void setScoreCount(String scoreCount) {
		this.scoreCount = scoreCount;
	}
	public void setSecondaryTitle(String secondaryTitle) {
		this.secondaryTitle = secondaryTitle;
	}
	public void setSponsor(String sponsor) {
		this.sponsor = sponsor;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
}
