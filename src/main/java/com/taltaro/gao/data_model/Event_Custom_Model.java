/*
 * Carries one custom content entry for an event as thirty String properties covering titles, text,
 * contact details, picture references, button fields, style and identifiers, each with a plain
 * getter and setter. Nothing is parsed, validated or derived: a setter stores its argument and the
 * getter hands it back unchanged. Every field starts as "", so a new instance returns empty
 * strings rather than null until a setter replaces a value, including with null.
 */
package com.taltaro.gao.data_model;

public class Event_Custom_Model {
	
	
	
	/**
	 * All thirty fields default to the empty string, so this class cannot tell a value that was
	 * never set from one set to "".
	 */
	private String commemailent="";
	private String comment="";
	/**
	 * The Button fields are plain strings, and any flag or label meaning is given to them by the
	 * code that reads them.
	 */
	private String commentButton="";
	private String contact="";
	/**
	 * customId, exhibitId, exhibitRoleId and timeClassId are identifiers kept as text, so they
	 * compare with equals, and numeric ordering would need parsing by the caller.
	 */
	private String customId="";
	private String dialButton="";
	private String emailButton="";
	private String exhibitId="";
	private String exhibitRoleId="";
	private String introduce="";
	private String label="";
	private String link="";
	private String location="";
	private String logo="";
	private String moreButton="";
	/**
	 * phoneNumber is stored exactly as given with no format check; the same holds for link, logo
	 * and the picture fields.
	 */
	private String phoneNumber="";
	private String picture="";
	private String pictureLogo="";
	private String pictureWall="";
	private String primaryTitle="";
	private String scoreButton="";
	private String scoreResult="";
	private String secondaryTitle="";
	private String shareButton="";
	private String smsButton="";
	private String sponsor="";
	private String style="";
	private String table="";
	private String timeClassId="";
	/**
	 * version is only stored and returned; the class never compares it and does not change it when
	 * other fields are set.
	 */
	private String version="";
	public String getCommemailent() {
		return commemailent;
	}
	public void setCommemailent(String commemailent) {
		this.commemailent = commemailent;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getCommentButton() {
		return commentButton;
	}
	public void setCommentButton(String commentButton) {
		this.commentButton = commentButton;
	}
	public String getContact() {
		return contact;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public String getCustomId() {
		return customId;
	}
	public void setCustomId(String customId) {
		this.customId = customId;
	}
	public String getDialButton() {
		return dialButton;
	}
	public void setDialButton(String dialButton) {
		this.dialButton = dialButton;
	}
	public String getEmailButton() {
		return emailButton;
	}
	public void setEmailButton(String emailButton) {
		this.emailButton = emailButton;
	}
	public String getExhibitId() {
		return exhibitId;
	}
	public void setExhibitId(String exhibitId) {
		this.exhibitId = exhibitId;
	}
	public String getExhibitRoleId() {
		return exhibitRoleId;
	}
	public void setExhibitRoleId(String exhibitRoleId) {
		this.exhibitRoleId = exhibitRoleId;
	}
	public String getIntroduce() {
		return introduce;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getMoreButton() {
		return moreButton;
	}
	public void setMoreButton(String moreButton) {
		this.moreButton = moreButton;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getPictureLogo() {
		return pictureLogo;
	}
	public void setPictureLogo(String pictureLogo) {
		this.pictureLogo = pictureLogo;
	}
	public String getPictureWall() {
		return pictureWall;
	}
	public void setPictureWall(String pictureWall) {
		this.pictureWall = pictureWall;
	}
	public String getPrimaryTitle() {
		return primaryTitle;
	}
	public void setPrimaryTitle(String primaryTitle) {
		this.primaryTitle = primaryTitle;
	}
	public String getScoreButton() {
		return scoreButton;
	}
	public void setScoreButton(String scoreButton) {
		this.scoreButton = scoreButton;
	}
	public String getScoreResult() {
		return scoreResult;
	}
	public void setScoreResult(String scoreResult) {
		this.scoreResult = scoreResult;
	}
	public String getSecondaryTitle() {
		return secondaryTitle;
	}
	public void setSecondaryTitle(String secondaryTitle) {
		this.secondaryTitle = secondaryTitle;
	}
	public String getShareButton() {
		return shareButton;
	}
	public void setShareButton(String shareButton) {
		this.shareButton = shareButton;
	}
	public String getSmsButton() {
		return smsButton;
	}
	public void setSmsButton(String smsButton) {
		this.smsButton = smsButton;
	}
	public String getSponsor() {
		return sponsor;
	}
	public void setSponsor(String sponsor) {
		this.sponsor = sponsor;
	}
	public String getStyle() {
		return style;
	}
	public void setStyle(String style) {
		this.style = style;
	}
	public String getTable() {
		return table;
	}
	public void setTable(String table) {
		this.table = table;
	}
	public String getTimeClassId() {
		return timeClassId;
	}
	public void setTimeClassId(String timeClassId) {
		this.timeClassId = timeClassId;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
