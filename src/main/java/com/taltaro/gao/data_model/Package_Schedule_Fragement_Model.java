/*
 * Mutable bean for one schedule entry: nine strings, a click type and a list of
 * Schedule_Picture_Model, each set and read through paired accessors. The strings start empty and
 * the list starts as an empty ArrayList, so getList returns null only if setList was given null.
 */
package com.taltaro.gao.data_model;

import java.util.ArrayList;
import java.util.List;

public class Package_Schedule_Fragement_Model {
	/**
	 * beginTime and endTime are plain strings here, so this class does no time conversion.
	 */
	private String name = "", address = "", location = "", food = "", eventid = "", schedualid = "", beginTime = "", endTime = "", comment = "";
	private int click_type;
	/**
	 * getList hands out this same list, so a caller that adds to the returned list changes this
	 * object; setList stores the caller's reference rather than a copy.
	 */
	private List<Schedule_Picture_Model> list = new ArrayList<Schedule_Picture_Model>();

	public String getname() {
		return name;
	}

	public void setname(String name) {
		this.name = name;
	}

	public String getaddress() {
		return address;
	}

	public void setaddress(String address) {
		this.address = address;
	}

	public String getlocation() {
		return location;
	}

	public void setlocation(String location) {
		this.location = location;
	}

	public String getfood() {
		return food;
	}

	public void setfood(String food) {
		this.food = food;
	}

	public String getEventid() {
		return eventid;
	}

	public void setEventid(String eventid) {
		this.eventid = eventid;
	}

	public String getSchedualid() {
		return schedualid;
	}

	public void setSchedualid(String schedualid) {
		this.schedualid = schedualid;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getcomment() {
		return comment;
	}

	public void setcomment(String comment) {
		this.comment = comment;
	}

	public int getclick_type() {
		return click_type;
	}

	public void setclick_type(int click_type) {
		this.click_type = click_type;
	}

	public List<Schedule_Picture_Model> getList() {
		return list;
	}

	public void setList(List<Schedule_Picture_Model> list) {
		this.list = list;
	}
}
