/*
 * Pairs two String identifiers, id and eid, each defaulting to "", with plain getters and setters.
 */
package com.taltaro.gao.data_model;

public class Fragment_Sync_Yun_Model {
	private String id="";
	private String eid="";
	public String geteid() {
		return eid;
	}
	public void seteid(String eid) {
		this.eid = eid;
	}
	public String getid() {
		return id;
	}
	public void setid(String id) {
		this.id = id;
	}
}
