/*
 * Describes one list item: a style, an order number, an int image id, and the item's name, price,
 * url and id. Ints default to 0 and strings to null, and the accessors copy values unchanged.
 */
package com.taltaro.gao.data_model;

//下载资源页面的列表项
public class Downloaded_Package_Model {
	
	private String   style ;
	private int  ordernumber ;
	private int foodimageid ;
	private String  foodname;
	/**
	 * The price is a string, so it is shown as given and must be parsed before any sum or
	 * comparison.
	 */
	private String   foodprice;
	private String  foodurl ;
	private String  foodid;
	
	public String getStyle() {
		return style;
	}
	public String getfoodid() {
		return foodid;
		
	}
	public int getfoodimageid() {
		return foodimageid;
	}
	public String getfoodname() {
		return foodname;
	}
	public String getfoodprice() {
		return foodprice;
	}
	public String getfoodurl() {
		return foodurl;
	}
	public int getordernumber() {
		return ordernumber;
	}
	public void setStyle(String style) {
		this.style = style;
	}
	public void setfoodid(String foodid) {
		this.foodid = foodid;
	}

	public void setfoodimageid(int foodimageid) {
		this.foodimageid = foodimageid;
	}
	public void setfoodname(String foodname) {
		this.foodname = foodname;
	}
	public void setfoodprice(String foodprice) {
		this.foodprice = foodprice;
	}
	public void setfoodurl(String foodurl) {
		this.foodurl = foodurl;
	}
	public void setordernumber(int ordernumber) {
		this.ordernumber = ordernumber;
	}
}
