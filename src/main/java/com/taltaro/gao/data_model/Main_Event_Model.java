/*
 * Holds one event record as mutable string fields plus local state flags and a numeric progress
 * value, each reached through its own getter and setter with no logic in between. It implements
 * Serializable with an explicit serialVersionUID, so instances can pass through Java object
 * serialization. Because the id is fixed, data written earlier stays readable as long as class
 * changes stay compatible. The strings start empty, the booleans false and progress 0, so a fresh
 * instance is usable before any setter has run.
 */
package com.taltaro.gao.data_model;

import java.io.Serializable;

public class Main_Event_Model implements Serializable{

	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize with
	 * an InvalidClassException, so leave it unless a deliberate break is wanted.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every value here is kept as a String, including beginTime, endTime, exhibitPrice and
	 * exhibitScore, so any parsing or numeric comparison is left to the caller. Each field
	 * defaults to "".
	 */
	private String address = "", beginTime = "", bigImage = "",
			content = "", defaultSchedualID = "", endTime = "",
			eventSponsor = "", exhibitId = "", exhibitName = "", smallImage = "",
			versionId = "", snycId = "", tv_progress = "", exhibitCity = "",
			exhibitScore = "", exhibitCenter = "", exhibitPrice = "", 
			exhibitRecommend = "", exhibitNews = "", exhibitWeibo = "",
			myEventID = "", filePath = "";
	/**
	 * is_snyc has no initializer, but as a boolean field it still starts false like the other two.
	 * Its accessors are named isIs_snyc and setIs_snyc, while the other two flags use getis_ and
	 * setis_.
	 */
	private boolean is_select = false, is_download = false, is_snyc;
	/**
	 * progress is an int, while tv_progress is a separate String. The setters do not keep them in
	 * step, so updating one leaves the other unchanged.
	 */
	private int progress = 0;

	public String getExhibitCenter() {
		return exhibitCenter;
	}

	public String getExhibitCity() {
		return exhibitCity;
	}

	public String getExhibitNews() {
		return exhibitNews;
	}

	public String getExhibitPrice() {
		return exhibitPrice;
	}

	public String getExhibitRecommend() {
		return exhibitRecommend;
	}

	public String getExhibitScore() {
		return exhibitScore;
	}

	public String getExhibitWeibo() {
		return exhibitWeibo;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getMyEventID() {
		return myEventID;
	}

	public String getSnycId() {
		return snycId;
	}

	public String getaddress() {
		return address;
	}

	public String getbeginTime() {
		return beginTime;
	}

	public String getbigImage() {
		return bigImage;
	}

	public String getcontent() {
		return content;
	}

	public String getdefaultSchedualID() {
		return defaultSchedualID;
	}

	public String getendTime() {
		return endTime;
	}

	public String geteventSponsor() {
		return eventSponsor;
	}

	public String getexhibitId() {
		return exhibitId;
	}

	public String getexhibitName() {
		return exhibitName;
	}

	public boolean getis_download() {
		return is_download;
	}

	public boolean getis_select() {
		return is_select;
	}

	public int getprogress() {
		return progress;
	}

	public String getsmallImage() {
		return smallImage;
	}

	public String gettv_progress() {
		return tv_progress;
	}

	public String getversionId() {
		return versionId;
	}

	public boolean isIs_snyc() {
		return is_snyc;
	}

	public void setExhibitCenter(String exhibitCenter) {
		this.exhibitCenter = exhibitCenter;
	}

	public void setExhibitCity(String exhibitCity) {
		this.exhibitCity = exhibitCity;
	}

	public void setExhibitNews(String exhibitNews) {
		this.exhibitNews = exhibitNews;
	}

	public void setExhibitPrice(String exhibitPrice) {
		this.exhibitPrice = exhibitPrice;
	}

	public void setExhibitRecommend(String exhibitRecommend) {
		this.exhibitRecommend = exhibitRecommend;
	}

	public void setExhibitScore(String exhibitScore) {
		this.exhibitScore = exhibitScore;
	}

	public void setExhibitWeibo(String exhibitWeibo) {
		this.exhibitWeibo = exhibitWeibo;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setIs_snyc(boolean is_snyc) {
		this.is_snyc = is_snyc;
	}

	public void setMyEventID(String myEventID) {
		this.myEventID = myEventID;
	}

	public void setSnycId(String snycId) {
		this.snycId = snycId;
	}

	public void setaddress(String address) {
		this.address = address;
	}

	public void setbeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setbigImage(String bigImage) {
		this.bigImage = bigImage;
	}

	public void setcontent(String content) {
		this.content = content;
	}

	public void setdefaultSchedualID(String defaultSchedualID) {
		this.defaultSchedualID = defaultSchedualID;
	}

	public void setendTime(String endTime) {
		this.endTime = endTime;
	}

	public void seteventSponsor(String eventSponsor) {
		this.eventSponsor = eventSponsor;
	}

	public void setexhibitId(String exhibitId) {
		this.exhibitId = exhibitId;
	}

	public void setexhibitName(String exhibitName) {
		this.exhibitName = exhibitName;
	}

	public void setis_download(boolean is_download) {
		this.is_download = is_download;
	}

	public void setis_select(boolean is_select) {
		this.is_select = is_select;
	}

	public void setprogress(int progress) {
		this.progress = progress;
	}

	public void setsmallImage(String smallImage) {
		this.smallImage = smallImage;
	}

	public void settv_progress(String tv_progress) {
		this.tv_progress = tv_progress;
	}

	public void setversionId(String versionId) {
		this.versionId = versionId;
	}
}
