/*
 * Pairs an int image id with a name for one share option; both start unset, as 0 and null.
 */
package com.taltaro.gao.data_model;

/* share dialog listview model*/

public class Dialog_Share_Model {
private int  image_id ; 
private String name ;

 public int getimage_id() {
	return image_id;
}

public String getname() {
	return name;
}

public void setimage_id(int image_id) {
	this.image_id = image_id ;
}

public void setname(String name) { 
	this.name =	 name ;	

}}
