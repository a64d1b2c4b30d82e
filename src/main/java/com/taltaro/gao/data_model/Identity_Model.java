/*
 * Carries three string values, exhibitRoleDesc, exhibitRoleId and inviteNo, through plain getters
 * and setters with no checks.
 */
package com.taltaro.gao.data_model;

public class Identity_Model {
	/**
	 * These fields have no initializers, so each getter returns null until its setter runs.
	 */
	private String exhibitRoleDesc, exhibitRoleId, inviteNo;
	
	public String getExhibitRoleDesc() {
		return exhibitRoleDesc;
	}
	public String getExhibitRoleId() {
		return exhibitRoleId;
	}
	public String getInviteNo() {
		return inviteNo;
	}
	public void setExhibitRoleDesc(String exhibitRoleDesc) {
		this.exhibitRoleDesc = exhibitRoleDesc;
	}
	public void setExhibitRoleId(String exhibitRoleId) {
		this.exhibitRoleId = exhibitRoleId;
	}
	public void setInviteNo(String inviteNo) {
		this.inviteNo = inviteNo;
	}
}
