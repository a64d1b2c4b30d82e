/*
 * Menu entry holding a title, an icon resource id, a counter flag and a count string. Only the
 * count can change after construction.
 */
package com.taltaro.gao.data_model;

public class Main_SlideDrawer_Model {
	private String title;
	private int icon;
	private boolean counterVisibility;
	private String count = "";

	/**
	 * This short form leaves the counter flag false and the count empty.
	 */
	public Main_SlideDrawer_Model(String title, int icon) {
		this.title = title;
		this.icon = icon;
	}

	public Main_SlideDrawer_Model(String title, int icon, boolean counterVisibility, String count) {
		this.title = title;
		this.icon = icon;
		this.counterVisibility = counterVisibility;
		this.count = count;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}

	public boolean getCounterVisibility() {
		return counterVisibility;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
