/*
 * Read-only holder of one picture's string fields; with no setters, its values come only from
 * filling the fields directly. None has an initial value, so any key missing from the reply leaves
 * its field null, and renaming a field breaks its match with the reply.
 */
package com.taltaro.gao.data_model;

/**
 * One picture of a picture wall node, filled by Gson: field names are the reply's keys.
 */
public class NodeImages_Model {
	/**
	 * Every value, including isLike and isOwner, stays a string exactly as received; nothing here
	 * parses them.
	 */
	private String imageID, imageDescribe, imageNodeID, imagePathURL, sender, sendTime, senderName, senderIcon, smallImage, commend, comment, isLike, isOwner;

	public String getImageID() {
		return imageID;
	}

	public String getImageDescribe() {
		return imageDescribe;
	}

	public String getImageNodeID() {
		return imageNodeID;
	}

	public String getImagePathURL() {
		return imagePathURL;
	}

	public String getSender() {
		return sender;
	}

	public String getSendTime() {
		return sendTime;
	}

	public String getSenderName() {
		return senderName;
	}

	public String getSenderIcon() {
		return senderIcon;
	}

	public String getsmallImage() {
		return smallImage;
	}

	public String getCommend() {
		return commend;
	}

	public String getComment() {
		return comment;
	}

	public String getIsLike() {
		return isLike;
	}

	public String getIsOwner() {
		return isOwner;
	}
}
