/*
 * Holds one ticket record as mutable strings behind plain getters and setters: its order and
 * ticket ids, event id, times, price, count and image references. It implements Serializable with
 * a fixed serialVersionUID, so instances can be written and read back with Java object
 * serialization.
 */
package com.taltaro.gao.data_model;

import java.io.Serializable;

public class MyTicket_Model implements Serializable {

	/**
	 * Keeping this constant lets serialized tickets still load after compatible edits to the
	 * class. Changing it makes older serialized data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * price and ticketCount are strings like the rest, so any arithmetic, such as price times
	 * count, needs parsing first. Both start as "", which does not parse as a number, and a setter
	 * may store null.
	 */
	private String spec = "", payState = "", title = "", exhibitLocation = "",
			price = "", exhibitName = "", ticketCount = "", beginTime = "",
			ticketOrderId = "", endTime = "", myTicketId = "", eventId = "",
			bigImageURL = "", smallImage = "", ticketNo = "";

	public String getBigImageURL() {
		return bigImageURL;
	}

	public String getEventId() {
		return eventId;
	}

	public String getSmallImage() {
		return smallImage;
	}

	public String getbeginTime() {
		return beginTime;
	}

	public String getendTime() {
		return endTime;
	}

	public String getexhibitLocation() {
		return exhibitLocation;
	}

	public String getexhibitName() {
		return exhibitName;
	}

	public String getmyTicketId() {
		return myTicketId;
	}

	public String getpayState() {
		return payState;
	}

	public String getprice() {
		return price;
	}

	public String getspec() {
		return spec;
	}

	public String getticketCount() {
		return ticketCount;
	}

	public String getticketNo() {
		return ticketNo;
	}

	public String getticketOrderId() {
		return ticketOrderId;
	}

	public String gettitle() {
		return title;
	}

	public void setBigImageURL(String bigImageURL) {
		this.bigImageURL = bigImageURL;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public void setSmallImage(String smallImage) {
		this.smallImage = smallImage;
	}

	public void setbeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setendTime(String endTime) {
		this.endTime = endTime;
	}

	public void setexhibitLocation(String exhibitLocation) {
		this.exhibitLocation = exhibitLocation;
	}

	public void setexhibitName(String exhibitName) {
		this.exhibitName = exhibitName;
	}

	public void setmyTicketId(String myTicketId) {
		this.myTicketId = myTicketId;
	}

	public void setpayState(String payState) {
		this.payState = payState;
	}

	public void setprice(String price) {
		this.price = price;
	}

	public void setspec(String spec) {
		this.spec = spec;
	}

	public void setticketCount(String ticketCount) {
		this.ticketCount = ticketCount;
	}

	public void setticketNo(String ticketNo) {
		this.ticketNo = ticketNo;
	}

	public void setticketOrderId(String ticketOrderId) {
		this.ticketOrderId = ticketOrderId;
	}

	public void settitle(String title) {
		this.title = title;
	}
}
