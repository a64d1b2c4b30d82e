/*
 * Carries six string values, among them several ids and a subject, each with a plain getter and
 * setter.
 */
package com.taltaro.gao.data_model;

public class Message_EX_Model {
	/**
	 * Each field starts as "", so a field the caller never set reads as empty, not null. commentId
	 * and newCommentId are stored independently, and nothing here links them.
	 */
	private String commentId = "",
			eventSubItem = "", 
			exhibitId = "",
			newCommentId = "", productId = "",
			subject = "";

	public String getCommentId() {
		return commentId;
	}

	public String getEventSubItem() {
		return eventSubItem;
	}

	public String getExhibitId() {
		return exhibitId;
	}

	public String getNewCommentId() {
		return newCommentId;
	}

	public String getProductId() {
		return productId;
	}

	public String getsubject() {
		return subject;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setEventSubItem(String eventSubItem) {
		this.eventSubItem = eventSubItem;
	}

	public void setExhibitId(String exhibitId) {
		this.exhibitId = exhibitId;
	}

	public void setNewCommentId(String newCommentId) {
		this.newCommentId = newCommentId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setsubject(String subject) {
		this.subject = subject;
	}

	
}
