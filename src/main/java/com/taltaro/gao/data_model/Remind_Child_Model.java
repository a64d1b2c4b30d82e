/*
 * Mutable holder of six strings, each starting empty and passed unchanged through paired
 * accessors; it is the element type of Remind_Group_Model's child list.
 */
package com.taltaro.gao.data_model;

public class Remind_Child_Model {
	private String id = "", exhibitName = "", name = "", time = "", groupId = "", date = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getExhibitName() {
		return exhibitName;
	}

	public void setExhibitName(String exhibitName) {
		this.exhibitName = exhibitName;
	}

	public String getname() {
		return name;
	}

	public void setname(String name) {
		this.name = name;
	}

	public String gettime() {
		return time;
	}

	public void settime(String time) {
		this.time = time;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getdate() {
		return date;
	}

	public void setdate(String date) {
		this.date = date;
	}
}
