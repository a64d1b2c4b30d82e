/*
 * Serializable bean for a schedule entry: string ids and texts, begin and end times as longs, and
 * a list of Schedule_Picture_Model. Implementing Serializable lets an instance be passed whole
 * through Java serialization. Because the list is a field, this works only if the list's elements
 * are serializable as well.
 */
package com.taltaro.gao.data_model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class's shape; adding or
 * removing members can make instances serialized earlier unreadable.
 */
public class Schedual_Model implements Serializable {
	private String eventid = "", address = "", content = "", title = "", schedualGroupId = "", schedualId = "", userAccount = "", userName = "", groupName = "";
	/**
	 * Both start at 0, and nothing here converts them, so their unit is whatever callers store.
	 */
	private long beginTime, endTime;
	private ArrayList<Schedule_Picture_Model> pList = new ArrayList<Schedule_Picture_Model>();

	public String getEventid() {
		return eventid;
	}

	public void setEventid(String eventid) {
		this.eventid = eventid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSchedualGroupId(String schedualGroupId) {
		this.schedualGroupId = schedualGroupId;
	}

	public String getSchedualId() {
		return schedualId;
	}

	public void setSchedualId(String schedualId) {
		this.schedualId = schedualId;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public ArrayList<Schedule_Picture_Model> getpList() {
		return pList;
	}

	public void setpList(ArrayList<Schedule_Picture_Model> pList) {
		this.pList = pList;
	}
}
