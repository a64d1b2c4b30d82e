/*
 * Holds one ticket's id, title, price, state, time window and limit, read and written through
 * getters and setters spelled with a lowercase letter after get and set. The strings default to
 * empty and the limit defaults to 0.
 */
package com.taltaro.gao.data_model;

public class Ticket_Model {
  private String ticketID = "";
  private String ticketSpe = "";
  private String ticketTitle = "";
  /**
   * The price and times are text and are not parsed or compared here.
   */
  private String sprice = "";
  private String state = "";
  private String beginTime = "";
  private String endTime = "";
  /**
   * limitCount accepts any int, negatives included, because setlimitCount enforces no bound.
   */
  private int limitCount = 0;
  
  
  
  
public String getbeginTime() {
	return beginTime;
}
public String getendTime() {
	return endTime;
}
public int getlimitCount() {
	return limitCount;
}
public String getsprice() {
	return sprice;
}
public String getstate() {
	return state;
}
public String getticketID() {
	return ticketID;
}
public String getticketSpe() {
	return ticketSpe;
}
public String getticketTitle() {
	return ticketTitle;
}
public void setbeginTime(String beginTime) {
	this.beginTime = beginTime;
}
public void setendTime(String endTime) {
	this.endTime = endTime;
}
public void setlimitCount(int limitCount) {
	this.limitCount = limitCount;
}
public void setsprice(String sprice) {
	this.sprice = sprice;
}
public void setstate(String state) {
	this.state = state;
}
public void setticketID(String ticketID) {
	this.ticketID = ticketID;
}
public void setticketSpe(String ticketSpe) {
	this.ticketSpe = ticketSpe;
}
public void setticketTitle(String ticketTitle) {
	this.ticketTitle = ticketTitle;
}
  
  
}
