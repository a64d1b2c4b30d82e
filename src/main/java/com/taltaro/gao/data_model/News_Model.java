/*
 * Mutable bean of a notice's string fields plus a click type, whose identity rests on noticeID
 * alone. equals and hashCode compare only that field, so two instances with the same id count as
 * one in sets, maps and list lookups, however their other fields differ.
 */
package com.taltaro.gao.data_model;

public class News_Model {
	private String noticeID = "", noticeType = "", content = "", sender = "", sendTime = "", title = "", picture = "", publisher = "", url = "", Source = "", NoticeClass = "", comment = "";
	private int click_type;

	public String getnoticeID() {
		return noticeID;
	}

	public void setnoticeID(String noticeID) {
		this.noticeID = noticeID;
	}

	public void setnoticeType(String noticeType) {
		this.noticeType = noticeType;
	}

	public String getcontent() {
		return content;
	}

	public void setcontent(String content) {
		this.content = content;
	}

	public String getsender() {
		return sender;
	}

	public void setsender(String sender) {
		this.sender = sender;
	}

	public String getsendTime() {
		return sendTime;
	}

	public void setsendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String gettitle() {
		return title;
	}

	public void settitle(String title) {
		this.title = title;
	}

	public String getpicture() {
		return picture;
	}

	public void setpicture(String picture) {
		this.picture = picture;
	}

	public String getpublisher() {
		return publisher;
	}

	public void setpublisher(String publisher) {
		this.publisher = publisher;
	}

	public String geturl() {
		return url;
	}

	public void seturl(String url) {
		this.url = url;
	}

	public String getSource() {
		return Source;
	}

	public void setSource(String Source) {
		this.Source = Source;
	}

	public void setNoticeClass(String NoticeClass) {
		this.NoticeClass = NoticeClass;
	}

	public String getcomment() {
		return comment;
	}

	public void setcomment(String comment) {
		this.comment = comment;
	}

	public int getclick_type() {
		return click_type;
	}

	public void setclick_type(int click_type) {
		this.click_type = click_type;
	}

	// 同一条消息(noticeID 相同)视为同一项, 刷新时替换
	@Override
	public boolean equals(Object o) {
		// noticeID must not be null; after setnoticeID(null), both equals and hashCode throw
		// NullPointerException.
		return o instanceof News_Model && noticeID.equals(((News_Model) o).noticeID);
	}

	@Override
	public int hashCode() {
		// Hashing the same single field keeps hashCode consistent with equals.
		return noticeID.hashCode();
	}
}
