/*
 * Mutable holder for a name and an integer price; the name starts as an empty string and the price
 * as 0.
 */
package com.taltaro.gao.data_model;

public class Dialog_Ticket_Model {
	private String name = "";
	private int price;

	public String getname() {
		return name;
	}

	public void setname(String name) {
		this.name = name;
	}

	public int getprice() {
		return price;
	}

	public void setprice(int price) {
		this.price = price;
	}
}
