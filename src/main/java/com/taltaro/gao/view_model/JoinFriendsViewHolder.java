/*
 * Holds one row's avatar view along with a reference to its owning JoinFriends_Adapter.
 */
package com.taltaro.gao.view_model;

import com.taltaro.gao.viewhelper.mywidget.CircularImage;

public final class JoinFriendsViewHolder {
	final JoinFriends_Adapter adapter;
	
	public JoinFriendsViewHolder(JoinFriends_Adapter adapter){
	this.adapter=adapter;}
	
	 
	
	 
	  public CircularImage avatar; 


}
