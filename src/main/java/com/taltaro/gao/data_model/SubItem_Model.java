/*
 * Holds one sub item's content as text fields that all default to empty strings, so every getter
 * returns a non-null value unless a setter was passed null. Each field has one getter and one
 * setter that store and return the value unchanged. Nothing here converts or validates a field or
 * links one field to another. The class does not implement Serializable, so Java object
 * serialization rejects it as declared.
 */
package com.taltaro.gao.data_model;

/** 
 * SubItem实体类
 */
public class SubItem_Model {
	/**
	 * versionId and version are independent strings; updating one does not change the other.
	 */
	private String versionId = "";
	private String subItem = "";
	private String comment = "";
	/**
	 * The fields ending in Button hold strings rather than booleans; this class gives their
	 * content no meaning and only stores and returns it.
	 */
	private String commentButton = "";
	private String contact = "";
	private String customId = "";
	private String dialButton = "";
	private String commemailent = "";
	private String emailButton = "";
	private String exhibitId = "";
	private String exhibitRoleId = "";
	private String introduce = "";
	private String label = "";
	private String link = "";
	private String location = "";
	private String logo = "";
	private String moreButton = "";
	/**
	 * phoneNumber is stored as text, with no format check.
	 */
	private String phoneNumber = "";
	/**
	 * picture, pictureLogo and pictureWall are three separate values, and nothing keeps them
	 * linked.
	 */
	private String picture = "";
	private String pictureLogo = "";
	private String pictureWall = "";
	private String primaryTitle = "";
	private String scoreButton = "";
	/**
	 * scoreResult is text, so any score it carries is not parsed or range-checked here.
	 */
	private String scoreResult = "";
	private String secondaryTitle = "";
	private String shareButton = "";
	private String smsButton = "";
	private String sponsor = "";
	private String style = "";
	/**
	 * table and style are plain strings; nothing here parses them into any structure.
	 */
	private String table = "";
	private String timeClassId = "";
	private String version = "";
	/**
	 * The getters come first, mostly in alphabetical order, followed by getsubItem and
	 * getversionId, whose lowercase letter after get callers must match exactly.
	 */
	public String getCommemailent() {
		return commemailent;
	}
	public String getComment() {
		return comment;
	}
	public String getCommentButton() {
		return commentButton;
	}
	public String getContact() {
		return contact;
	}
	public String getCustomId() {
		return customId;
	}
	public String getDialButton() {
		return dialButton;
	}
	public String getEmailButton() {
		return emailButton;
	}
	public String getExhibitId() {
		return exhibitId;
	}
	public String getExhibitRoleId() {
		return exhibitRoleId;
	}
	public String getIntroduce() {
		return introduce;
	}
	public String getLabel() {
		return label;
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
	public String getMoreButton() {
		return moreButton;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public String getPicture() {
		return picture;
	}
	public String getPictureLogo() {
		return pictureLogo;
	}
	public String getPictureWall() {
		return pictureWall;
	}
	public String getPrimaryTitle() {
		return primaryTitle;
	}
	public String getScoreButton() {
		return scoreButton;
	}
	public String getScoreResult() {
		return scoreResult;
	}
	public String getSecondaryTitle() {
		return secondaryTitle;
	}
	public String getShareButton() {
		return shareButton;
	}
	public String getSmsButton() {
		return smsButton;
	}
	public String getSponsor() {
		return sponsor;
	}
	public String getStyle() {
		return style;
	}
	public String getTable() {
		return table;
	}
	public String getTimeClassId() {
		return timeClassId;
	}
	public String getVersion() {
		return version;
	}
	public String getsubItem() {
		return subItem;
	}
	public String getversionId() {
		return versionId;
	}
	/**
	 * Setters replace the empty-string default with whatever they receive, null included, and the
	 * getter then returns that null.
	 */
	public void setCommemailent(String commemailent) {
		this.commemailent = commemailent;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public void setCommentButton(String commentButton) {
		this.commentButton = commentButton;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public void setCustomId(String customId) {
		this.customId = customId;
	}
	
	
	/**
	 * Setters have no side effects, so calling them in any order gives the same object state.
	 */
	public void setDialButton(String dialButton) {
		this.dialButton = dialButton;
	}
	public void setEmailButton(String emailButton) {
		this.emailButton = emailButton;
	}
	public void setExhibitId(String exhibitId) {
		this.exhibitId = exhibitId;
	}
	public void setExhibitRoleId(String exhibitRoleId) {
		this.exhibitRoleId = exhibitRoleId;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public void setLabel(String label) {
		this.label = label;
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
	public void setMoreButton(String moreButton) {
		this.moreButton = moreButton;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public void setPictureLogo(String pictureLogo) {
		this.pictureLogo = pictureLogo;
	}
	public void setPictureWall(String pictureWall) {
		this.pictureWall = pictureWall;
	}
	public void setPrimaryTitle(String primaryTitle) {
		this.primaryTitle = primaryTitle;
	}
	public void setScoreButton(String scoreButton) {
		this.scoreButton = scoreButton;
	}
	public void setScoreResult(String scoreResult) {
		this.scoreResult = scoreResult;
	}
	public void setSecondaryTitle(String secondaryTitle) {
		this.secondaryTitle = secondaryTitle;
	}
	public void setShareButton(String shareButton) {
		this.shareButton = shareButton;
	}
	public void setSmsButton(String smsButton) {
		this.smsButton = smsButton;
	}
	public void setSponsor(String sponsor) {
		this.sponsor = sponsor;
	}
	public void setStyle(String style) {
		this.style = style;
	}
	public void setTable(String table) {
		this.table = table;
	}
	public void setTimeClassId(String timeClassId) {
		this.timeClassId = timeClassId;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	/**
	 * setsubItem and setversionId keep the same lowercase spelling as their getters.
	 */
	public void setsubItem(String subItem) {
		this.subItem = subItem;
	}
	public void setversionId(String versionId) {
		this.versionId = versionId;
	}

	
}
