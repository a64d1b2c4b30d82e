/*
 * Serializable summary of one event: seven String fields for user, icon, name, id, address, and
 * start and end times, each defaulting to "" with a plain getter and setter.
 */
package com.taltaro.gao.data_model;

import java.io.Serializable;

/**
 * Serialization works because every field is a String; adding a field of a non-serializable type
 * would make serializing an instance fail.
 */
public class Event_Model implements Serializable {
	
	private String user="";
	private String eventIcon="";
	private String exhibitName="";
	private String exhibitId="";
	private String address="";
	private String beginTime="";
	private String endTime="";
	public String getuser() {
		return user;
	}
	public void setuser(String user) {
		this.user = user;
	}
	public String geteventIcon() {
		return eventIcon;
	}
	public void seteventIcon(String eventIcon) {
		this.eventIcon = eventIcon;
	}
	public String getexhibitName() {
		return exhibitName;
	}
	public void setexhibitName(String exhibitName) {
		this.exhibitName = exhibitName;
	}
	public String getexhibitId() {
		return exhibitId;
	}
	public void setexhibitId(String exhibitId) {
		this.exhibitId = exhibitId;
	}
	public String getaddress() {
		return address;
	}
	public void setaddress(String address) {
		this.address = address;
	}
	public String getbeginTime() {
		return beginTime;
	}
	public void setbeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public String getendTime() {
		return endTime;
	}
	public void setendTime(String endTime) {
		this.endTime = endTime;
	}

}
