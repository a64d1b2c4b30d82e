/*
 * Describes one comment: who sent it and when, its text and the sender's avatar, which comment and
 * person it replies to, whether it is liked, and two counters. String fields default to empty and
 * is_myself to false, and the accessors do no checking.
 */
package com.taltaro.gao.data_model;

/* 评论详情*/
public class Comment_Detail_Model {

	private String sender = ""; // 评论人
	private String content = ""; // 评论内容
	private String commentID = ""; // 评论ID
	private String sendTime = ""; // 评论时间
	private String sendername = ""; // 评论人名字
	private String senderIcon = ""; // 评论人头像
	/**
	 * replyCommentId, replyWho and replyName are set independently, so nothing here keeps them
	 * consistent with each other.
	 */
	private String replyCommentId = "";// 回复评论id
	private String replyWho = "";// 回复给谁
	private String replyName = "";// 回复给谁的name
	/**
	 * isLike, post and commend hold a flag and counts as text in whatever format the setter
	 * received, so code that increments a like count must parse the string and write it back.
	 */
	private String isLike = "";// 评论是否已赞
	private String post = ""; //赞次数
	private String commend = "";//评价次数
	/**
	 * A primitive boolean, so it defaults to false and cannot be null, unlike the string fields.
	 */
	private boolean is_myself;
	
	
	
	public String getCommend() {
		return commend;
	}

	public String getIsLike() {
		return isLike;
	}

	public String getPost() {
		return post;
	}

	public String getReplyCommentId() {
		return replyCommentId;
	}

	public String getReplyName() {
		return replyName;
	}

	public String getReplyWho() {
		return replyWho;
	}

	public String getcommentID() {
		return commentID;
	}

	public String getcontent() {
		return content;
	}

	public boolean getis_myself() {
		return is_myself;
	}

	public String getsendTime() {
		return sendTime;
	}

	public String getsender() {
		return sender;
	}

	public String getsenderIcon() {
		return senderIcon;
	}

	public String getsendername() {
		return sendername;
	}

	
	public void setCommend(String commend) {
		this.commend = commend;
	}

	public void setIsLike(String isLike) {
		this.isLike = isLike;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public void setReplyCommentId(String replyCommentId) {
		this.replyCommentId = replyCommentId;
	}

	public void setReplyName(String replyName) {
		this.replyName = replyName;
	}

	public void setReplyWho(String replyWho) {
		this.replyWho = replyWho;
	}

	public void setcommentID(String commentID) {
		this.commentID = commentID;
	}

	public void setcontent(String content) {
		this.content = content;
	}

	public void setis_myself(boolean is_myself) {
		this.is_myself = is_myself;
	}

	public void setsendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public void setsender(String sender) {
		this.sender = sender;
	}

	public void setsenderIcon(String senderIcon) {
		this.senderIcon = senderIcon;
	}

	public void setsendername(String sendername) {
		this.sendername = sendername;
	}

	
	

}
