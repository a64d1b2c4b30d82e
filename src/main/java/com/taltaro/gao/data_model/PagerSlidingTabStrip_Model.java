/*
 * Holds a tab's title and count strings, both starting empty, and a show_dot flag that starts
 * false.
 */
package com.taltaro.gao.data_model;

public class PagerSlidingTabStrip_Model {
	private String title = "", count = "";
	private boolean show_dot;

	public String gettitle() {
		return title;
	}

	public void settitle(String title) {
		this.title = title;
	}

	public String getcount() {
		return count;
	}

	public void setcount(String count) {
		this.count = count;
	}

	public boolean getshow_dot() {
		return show_dot;
	}

	public void setshow_dot(boolean show_dot) {
		this.show_dot = show_dot;
	}
}
