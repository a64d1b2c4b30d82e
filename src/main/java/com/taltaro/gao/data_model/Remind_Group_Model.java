/*
 * Groups Remind_Child_Model items under a username. The child list starts empty; getchild returns
 * that same list and setchild stores the caller's list without copying.
 */
package com.taltaro.gao.data_model;

import java.util.ArrayList;

public class Remind_Group_Model {
	private String username = "";
	private ArrayList<Remind_Child_Model> child = new ArrayList<Remind_Child_Model>();

	public String getusername() {
		return username;
	}

	public void setusername(String username) {
		this.username = username;
	}

	public ArrayList<Remind_Child_Model> getchild() {
		return child;
	}

	public void setchild(ArrayList<Remind_Child_Model> child) {
		this.child = child;
	}
}
