/*
 * Mutable bean of string fields, an integer click type and two flags, each written through its own
 * setter with no checks or conversion between them. Every string starts empty, click_type starts
 * at 0 and both flags start false, so a reader never gets null unless null was set.
 */
package com.taltaro.gao.data_model;

public class NGO_Activity_Experience_Model {
	private String eventIcon = "", exhibitId = "", exhibitName = "", is_public = "", messageId = "", beginTime = "", endTime = "", address = "";
	private int click_type;
	/**
	 * is_public is stored as a string, while these two are booleans. Nothing here ties them
	 * together, so callers set each one on its own.
	 */
	private boolean is_unpublic, is_show_unpublic;

	public String geteventIcon() {
		return eventIcon;
	}

	public void seteventIcon(String eventIcon) {
		this.eventIcon = eventIcon;
	}

	public void setexhibitId(String exhibitId) {
		this.exhibitId = exhibitId;
	}

	public String getexhibitName() {
		return exhibitName;
	}

	public void setexhibitName(String exhibitName) {
		this.exhibitName = exhibitName;
	}

	public String getis_public() {
		return is_public;
	}

	public void setis_public(String is_public) {
		this.is_public = is_public;
	}

	public String getmessageId() {
		return messageId;
	}

	public void setmessageId(String messageId) {
		this.messageId = messageId;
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

	public String getaddress() {
		return address;
	}

	public void setaddress(String address) {
		this.address = address;
	}

	public int getclick_type() {
		return click_type;
	}

	public void setclick_type(int click_type) {
		this.click_type = click_type;
	}

	public boolean getis_unpublic() {
		return is_unpublic;
	}

	public void setis_unpublic(boolean is_unpublic) {
		this.is_unpublic = is_unpublic;
	}

	public boolean getis_show_unpublic() {
		return is_show_unpublic;
	}

	public void setis_show_unpublic(boolean is_show_unpublic) {
		this.is_show_unpublic = is_show_unpublic;
	}
}
