/*
 * Holds one message as mutable string fields and defines equality by messageId alone. Collections
 * therefore treat two instances with the same id as the same message, whatever their other fields
 * hold. It implements java.io.Serializable, so instances can pass through Java object
 * serialization.
 */
package com.taltaro.gao.data_model;

public class Message_Model implements java.io.Serializable {
	
	/**
	 * is_new is the only field with a non-empty default, "0", and it is kept as a String rather
	 * than a boolean. Every other field starts as "".
	 */
	private String messageId = "", sender = "", message = "",
			createTime = "", senderName = "", receiver = "",
			senderImage = "", commentID = "",
			messageType = "", messageEx = "", is_new = "0",
			contactExchangeOrderId = "", senderCompany = "",
			senderPost = "";

	/**
	 * Identity returns true, and a null or non-Message_Model argument returns false; otherwise the
	 * two messageId strings are compared. For example, ids "a1" and "a1" are equal even if the
	 * message text differs. If this instance's messageId was set to null, the call throws
	 * NullPointerException; a null id on the other side just gives false.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (o == null) {
			return false;
		} else if (o instanceof Message_Model) {
			Message_Model message = (Message_Model) o;
			if (getmessageId().equals(message.getmessageId())) {
				return true;
			}
		}
		return false;
	}

	public String getCommentID() {
		return commentID;
	}

	public String getContactExchangeOrderId() {
		return contactExchangeOrderId;
	}

	public String getSenderCompany() {
		return senderCompany;
	}

	public String getSenderPost() {
		return senderPost;
	}

	public String getcreateTime() {
		return createTime;
	}

	public String getis_new() {
		return is_new;
	}

	public String getmessage() {
		return message;
	}

	public String getmessageEx() {
		return messageEx;
	}

	public String getmessageId() {
		return messageId;
	}

	public String getmessageType() {
		return messageType;
	}

	public String getreceiver() {
		return receiver;
	}

	public String getsender() {
		return sender;
	}

	public String getsenderImage() {
		return senderImage;
	}

	public String getsenderName() {
		return senderName;
	}

	/**
	 * One constant for every instance keeps hashCode consistent with equals, since equal
	 * messageIds always give equal hashes.
	 */
	@Override
	public int hashCode() {
		return 0;
	}

	public void setCommentID(String commentID) {
		this.commentID = commentID;
	}

	public void setContactExchangeOrderId(String contactExchangeOrderId) {
		this.contactExchangeOrderId = contactExchangeOrderId;
	}

	public void setSenderCompany(String senderCompany) {
		this.senderCompany = senderCompany;
	}

	public void setSenderPost(String senderPost) {
		this.senderPost = senderPost;
	}

	public void setcreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setis_new(String is_new) {
		this.is_new = is_new;
	}

	public void setmessage(String message) {
		this.message = message;
	}

	public void setmessageEx(String messageEx) {
		this.messageEx = messageEx;
	}

	public void setmessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setmessageType(String messageType) {
		this.messageType = messageType;
	}

	public void setreceiver(String receiver) {
		this.receiver = receiver;
	}

	public void setsender(String sender) {
		this.sender = sender;
	}

	public void setsenderImage(String senderImage) {
		this.senderImage = senderImage;
	}

	public void setsenderName(String senderName) {
		this.senderName = senderName;
	}
	
	
}
