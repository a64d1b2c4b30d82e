/*
 * Holds one event's descriptive data as a mutable bean: text, image, organizer, venue and time
 * values as Strings, rating and comment tallies as ints, and several lists for pictures, joined
 * friends, comments, notices and picture models. No field is validated or derived from another, so
 * each setter stores what it is given and each getter returns it. String fields start as "" and
 * ints as 0, so an unset scalar reads as empty or zero rather than null. List fields stay null
 * until set, except pictures, whose getter creates an empty list on demand.
 */
package com.taltaro.gao.data_model;

import java.util.ArrayList;

public class Event_Brief_Model {
	
	
	
	/**
	 * Every String field in this class starts as "", so callers can compare or concatenate unset
	 * values without a null check; passing null to a setter removes that guarantee for the field.
	 */
	private String content="";
	/**
	 * Stays null until setPictureList is called, because its getter, unlike getpictures, does not
	 * create an empty list.
	 */
	private ArrayList<Schedule_Picture_Model> pictureList;
	private String exhibitName="";
	

	/**
	 * Returns the stored list reference itself, so changes made through it show up in this model.
	 */
	public ArrayList<Schedule_Picture_Model> getPictureList() {
		return pictureList;
	}
	public void setPictureList(ArrayList<Schedule_Picture_Model> pictureList) {
		this.pictureList = pictureList;
	}
	private String bigImageURL="";
	private String sponsorName="";
	private String exhibitId="";
	private String pictureCount="";
	private String sponsor="";
	/**
	 * begintime and endtime are kept as text with no format or order check; any parsing or
	 * comparison of the times falls to the caller.
	 */
	private String begintime="";
	public String getbegintime() {
		return begintime;
	}
	public void setbegintime(String begintime) {
		this.begintime = begintime;
	}
	private String endtime="";
	private String location="";
	/**
	 * The four int counters default to 0, and their setters store any int as given, negative
	 * values included.
	 */
	private int gradeNumber=0;
	private int gradeCount=0;
	private int commentNumber=0;
	private int stargrade=0;
	/**
	 * isFollowed is a String rather than a boolean, so its meaning depends on the text stored; an
	 * unset model holds "".
	 */
	private String isFollowed="";
	private String organizationNo="";
	private String url="";
	private String city="";
	private String exhibitCenter="";
	private String exhibitionCenterId="";
	private String exhibitCenterLogo="";
	/**
	 * The coordinates are kept as text, so converting them to numbers, and handling the ""
	 * default, falls to the code that reads them.
	 */
	private String centerLat="";
	private String centerlng="";
	private String organizationLogo="";
	private String organizationSimpleName="";
	private String organizationFullName="";
	private String countexhibitbyorgan="";
	private String contentImage="";
	private String keyWord="";
	private String price="";
	private String versionId = "";
	
	/**
	 * These three version strings are only stored and returned; the class never compares or
	 * updates them itself.
	 */
	private String noticeVersion="";
	private String priceVersion="";
	private String picturesVersion="";
	
	/**
	 * pictures, joinedFriends, commentlist and noticelist all start as null.
	 */
	private ArrayList<String> pictures;
	
	private ArrayList<String> joinedFriends;
	
	
	private ArrayList<Comment_Detail_Model> commentlist;
	
	private ArrayList<News_Model> noticelist;
	
	
	public String getpicturesVersion() {
		return picturesVersion;
	}
	public String getpriceVersion() {
		return priceVersion;
	}
	public String getnoticeVersion() {
		return noticeVersion;
	}
	public void setpicturesVersion(String picturesVersion) {
		this.picturesVersion = picturesVersion;
	}
	public void setpriceVersion(String priceVersion) {
		this.priceVersion = priceVersion;
	}
	public void setnoticeVersion(String noticeVersion) {
		this.noticeVersion = noticeVersion;
	}
	/**
	 * Unlike getpictures, this returns null when nothing has been set.
	 */
	public ArrayList<String> getjoinedFriends() {
		return joinedFriends;
	}
	public void setjoinedFriends(ArrayList<String> joinedFriends) {
		this.joinedFriends = joinedFriends;
	}
	public ArrayList<Comment_Detail_Model> getcommentlist() {
		return commentlist;
	}
	public void setcommentlist(ArrayList<Comment_Detail_Model> commentlist) {
		this.commentlist = commentlist;
	}
	public ArrayList<News_Model> getnoticelist() {
		return noticelist;
	}
	public void setnoticelist(ArrayList<News_Model> noticelist) {
		this.noticelist = noticelist;
	}
	/**
	 * Creates and keeps an empty list the first time it is read while pictures is null, so this
	 * getter never returns null; after setpictures(null), the next call creates a fresh one. Later
	 * calls return that same instance, so adding to it changes the model.
	 */
	public ArrayList<String> getpictures() {
		if(pictures==null)
		{
			pictures=new ArrayList<String>();
		}
		return pictures;
	}
	/**
	 * Stores the caller's list reference, so later edits the caller makes to that list are visible
	 * here.
	 */
	public void setpictures(ArrayList<String> pictures) {
		this.pictures = pictures;
	}
	public String getprice() {
		return price;
	}
	public void setprice(String price) {
		this.price = price;
	}
	public String getcontent() {
		return content;
	}
	public void setcontent(String content) {
		this.content = content;
	}
	public String getexhibitName() {
		return exhibitName;
	}
	public void setexhibitName(String exhibitName) {
		this.exhibitName = exhibitName;
	}
	public String getbigImageURL() {
		return bigImageURL;
	}
	public void setbigImageURL(String bigImageURL) {
		this.bigImageURL = bigImageURL;
	}
	public String getsponsorName() {
		return sponsorName;
	}
	public void setsponsorName(String sponsorName) {
		this.sponsorName = sponsorName;
	}
	public String getexhibitId() {
		return exhibitId;
	}
	public void setexhibitId(String exhibitId) {
		this.exhibitId = exhibitId;
	}
	public String getpictureCount() {
		return pictureCount;
	}
	public void setpictureCount(String pictureCount) {
		this.pictureCount = pictureCount;
	}
	public String getsponsor() {
		return sponsor;
	}
	public void setsponsor(String sponsor) {
		this.sponsor = sponsor;
	}
	public String getendtime() {
		return endtime;
	}
	public void setendtime(String endtime) {
		this.endtime = endtime;
	}
	public String getlocation() {
		return location;
	}
	public void setlocation(String location) {
		this.location = location;
	}
	public int getgradeNumber() {
		return gradeNumber;
	}
	public void setgradeNumber(int gradeNumber) {
		this.gradeNumber = gradeNumber;
	}
	public int getgradeCount() {
		return gradeCount;
	}
	public void setgradeCount(int gradeCount) {
		this.gradeCount = gradeCount;
	}
	public int getcommentNumber() {
		return commentNumber;
	}
	public void setcommentNumber(int commentNumber) {
		this.commentNumber = commentNumber;
	}
	public int getstargrade() {
		return stargrade;
	}
	public void setstargrade(int stargrade) {
		this.stargrade = stargrade;
	}
	public String getisFollowed() {
		return isFollowed;
	}
	public void setisFollowed(String isFollowed) {
		this.isFollowed = isFollowed;
	}
	public String getorganizationNo() {
		return organizationNo;
	}
	public void setorganizationNo(String organizationNo) {
		this.organizationNo = organizationNo;
	}
	public String geturl() {
		return url;
	}
	public void seturl(String url) {
		this.url = url;
	}
	public String getcity() {
		return city;
	}
	public void setcity(String city) {
		this.city = city;
	}
	public String getexhibitCenter() {
		return exhibitCenter;
	}
	public void setexhibitCenter(String exhibitCenter) {
		this.exhibitCenter = exhibitCenter;
	}
	public String getexhibitionCenterId() {
		return exhibitionCenterId;
	}
	public void setexhibitionCenterId(String exhibitionCenterId) {
		this.exhibitionCenterId = exhibitionCenterId;
	}
	public String getexhibitCenterLogo() {
		return exhibitCenterLogo;
	}
	public void setexhibitCenterLogo(String exhibitCenterLogo) {
		this.exhibitCenterLogo = exhibitCenterLogo;
	}
	public String getcenterLat() {
		return centerLat;
	}
	public void setcenterLat(String centerLat) {
		this.centerLat = centerLat;
	}
	public String getcenterlng() {
		return centerlng;
	}
	public void setcenterlng(String centerlng) {
		this.centerlng = centerlng;
	}
	public String getorganizationLogo() {
		return organizationLogo;
	}
	public void setorganizationLogo(String organizationLogo) {
		this.organizationLogo = organizationLogo;
	}
	public String getorganizationSimpleName() {
		return organizationSimpleName;
	}
	public void setorganizationSimpleName(String organizationSimpleName) {
		this.organizationSimpleName = organizationSimpleName;
	}
	public String getorganizationFullName() {
		return organizationFullName;
	}
	public void setorganizationFullName(String organizationFullName) {
		this.organizationFullName = organizationFullName;
	}
	public String getcountexhibitbyorgan() {
		return countexhibitbyorgan;
	}
	public void setcountexhibitbyorgan(String countexhibitbyorgan) {
		this.countexhibitbyorgan = countexhibitbyorgan;
	}
	public String getcontentImage() {
		return contentImage;
	}
	public void setcontentImage(String contentImage) {
		this.contentImage = contentImage;
	}
	public String getkeyWord() {
		return keyWord;
	}
	public void setkeyWord(String keyWord) {
		this.keyWord = keyWord;
	}
	
	
	public String getversionId() {
		return versionId;
	}
	public void setversionId(String versionId) {
		this.versionId = versionId;
	}
	
	
}
