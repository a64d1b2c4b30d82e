/*
 * Serializable group record: a customGroupsId, groupLabel, stytle and filePath, plus a list of
 * Coustom_date_Model entries. Serializing it also serializes that list, so each entry's class must
 * be Serializable as well, which Coustom_date_Model declares.
 */
package com.taltaro.gao.data_model;

import java.io.Serializable;
import java.util.List;

public class Coustom_Model implements Serializable {

	private static final long serialVersionUID = 1L;
	private String  customGroupsId;
	private String  groupLabel;
	private String   stytle;
	private String   filePath;
	/**
	 * The list reference is stored and returned as given, so changes made through the list from
	 * getpList show up in this object.
	 */
	private  List<Coustom_date_Model> pList;
	
	
	public String getCustomGroupsId() {
		return customGroupsId;
	}
	public String getFilePath() {
		return filePath;
	}
	public String getGroupLabel() {
		return groupLabel;
	}
	public String getStytle() {
		return stytle;
	}
	public List<Coustom_date_Model> getpList() {
		return pList;
	}
	public void setCustomGroupsId(String customGroupsId) {
		this.customGroupsId = customGroupsId;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public void setGroupLabel(String groupLabel) {
		this.groupLabel = groupLabel;
	}
	public void setStytle(String stytle) {
		this.stytle = stytle;
	}
	public void setpList(List<Coustom_date_Model> pList) {
		this.pList = pList;
	}

	
	
	
	
}
