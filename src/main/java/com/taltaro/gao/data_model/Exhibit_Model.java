/*
 * Holds one exhibit entry's fields as Strings (role id, style, label, two version ids, sub-item,
 * exhibit id and a value), each with a plain getter and setter.
 */
package com.taltaro.gao.data_model;

public class Exhibit_Model {
	/**
	 * exhibitRoleId and style have no initializer, so unlike the other five fields, which start as
	 * "", their getters return null until set.
	 */
	private String exhibitRoleId;
	public String getExhibitRoleId() {
		return exhibitRoleId;
	}
	public void setExhibitRoleId(String exhibitRoleId) {
		this.exhibitRoleId = exhibitRoleId;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getStyle() {
		return style;
	}
	public void setStyle(String style) {
		this.style = style;
	}
	private String style;
	private String label="";
	
	private String versionId = "";
	private String subItem="";
	private String exhibitId="";
	/**
	 * event_versionId is separate from versionId, so setting one leaves the other unchanged.
	 */
	private String event_versionId="";
	private String value="";
	
	
	
	
	public String getevent_versionId() {
		return event_versionId;
	}
	public void setevent_versionId(String event_versionId) {
		this.event_versionId = event_versionId;
	}
	public String getexhibitId() {
		return exhibitId;
	}
	public void setexhibitId(String exhibitId) {
		this.exhibitId = exhibitId;
	}
	public String getsubItem() {
		return subItem;
	}
	public void setsubItem(String subItem) {
		this.subItem = subItem;
	}
	public String getvalue() {
		return value;
	}
	public void setvalue(String value) {
		this.value = value;
	}

	
	public String getversionId() {
		return versionId;
	}
	public void setversionId(String versionId) {
		this.versionId = versionId;
	}
	
}
