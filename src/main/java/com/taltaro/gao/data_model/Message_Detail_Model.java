/*
 * Holds one message exchange entry: sender and receiver ids, names and images, the message text,
 * its creation time and an id, plus a direction flag, all through plain accessors.
 */
package com.taltaro.gao.data_model;

public class Message_Detail_Model {
	/**
	 * createTime is a String like the other fields, so any ordering by time depends on the caller
	 * parsing it. All these strings start as "".
	 */
	private String createTime = "",
			sender = "", message = "", senderName = "", receiver = "",
			receiverName = "", myMessageId = "", senderImage = "",
			receiverImage = "";
	/**
	 * With no initializer, the flag is false until setis_from_or_to runs. This class does not
	 * derive it from sender or receiver.
	 */
	private boolean is_from_or_to;

	public String getcreateTime() {
		return createTime;
	}

	public boolean getis_from_or_to() {
		return is_from_or_to;
	}

	public String getmessage() {
		return message;
	}

	public String getmyMessageId() {
		return myMessageId;
	}

	public String getreceiver() {
		return receiver;
	}

	public String getreceiverImage() {
		return receiverImage;
	}

	public String getreceiverName() {
		return receiverName;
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

	public void setcreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setis_from_or_to(boolean is_from_or_to) {
		this.is_from_or_to = is_from_or_to;
	}

	public void setmessage(String message) {
		this.message = message;
	}

	public void setmyMessageId(String myMessageId) {
		this.myMessageId = myMessageId;
	}

	public void setreceiver(String receiver) {
		this.receiver = receiver;
	}

	public void setreceiverImage(String receiverImage) {
		this.receiverImage = receiverImage;
	}

	public void setreceiverName(String receiverName) {
		this.receiverName = receiverName;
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
