/*
 * Holds one survey's text fields and a list of Option_Model entries, each set and read through a
 * plain getter and setter.
 */
package com.taltaro.gao.data_model;

import java.util.ArrayList;

public class Survey_Model {
	/**
	 * The String fields have no default, so they read as null until their setter runs.
	 */
	private String picture;
	private String prizeDescribe;
	private String prizeName;
	private String publisher;
	private String result;
	private String surveyId;
	private String title;
	private String versionId;
	/**
	 * mList starts as null, so callers must call setmList before they iterate over what getmList
	 * returns.
	 */
	private ArrayList<Option_Model> mList;

	public String getPicture() {
		return picture;
	}

	public String getPrizeDescribe() {
		return prizeDescribe;
	}

	public String getPrizeName() {
		return prizeName;
	}

	public String getPublisher() {
		return publisher;
	}

	public String getResult() {
		return result;
	}

	public String getSurveyId() {
		return surveyId;
	}

	public String getTitle() {
		return title;
	}

	public String getVersionId() {
		return versionId;
	}

	/**
	 * The getter returns the stored list itself, so adding or removing entries through it changes
	 * this survey's list, and setmList keeps a reference to the caller's list.
	 */
	public ArrayList<Option_Model> getmList() {
		return mList;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setPrizeDescribe(String prizeDescribe) {
		this.prizeDescribe = prizeDescribe;
	}

	public void setPrizeName(String prizeName) {
		this.prizeName = prizeName;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setSurveyId(String surveyId) {
		this.surveyId = surveyId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVersionId(String versionId) {
		this.versionId = versionId;
	}

	public void setmList(ArrayList<Option_Model> mList) {
		this.mList = mList;
	}

}
