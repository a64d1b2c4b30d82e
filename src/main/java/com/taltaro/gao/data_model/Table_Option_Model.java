/*
 * Groups a named option set, its input type and ids, and an ArrayList of Table_OptionItem_Model
 * entries, all exposed through plain getters and setters.
 */
package com.taltaro.gao.data_model;

import java.io.Serializable;
import java.util.ArrayList;

public class Table_Option_Model implements Serializable {
	private static final long serialVersionUID = 1L;
	private String customGroupContentId;
	/**
	 * customGroupTableItemId also appears on each Table_OptionItem_Model, but nothing here keeps
	 * the two values in step.
	 */
	private String customGroupTableItemId;
	private String inputType;
	private String name;
	/**
	 * Serializing this model also serializes the list and its items, which works because
	 * Table_OptionItem_Model implements Serializable; itemList is null until set.
	 */
	private ArrayList<Table_OptionItem_Model> itemList;

	public String getCustomGroupContentId() {
		return customGroupContentId;
	}

	public String getCustomGroupTableItemId() {
		return customGroupTableItemId;
	}

	public String getInputType() {
		return inputType;
	}

	public ArrayList<Table_OptionItem_Model> getItemList() {
		return itemList;
	}

	public String getName() {
		return name;
	}

	public void setCustomGroupContentId(String customGroupContentId) {
		this.customGroupContentId = customGroupContentId;
	}

	public void setCustomGroupTableItemId(String customGroupTableItemId) {
		this.customGroupTableItemId = customGroupTableItemId;
	}

	public void setInputType(String inputType) {
		this.inputType = inputType;
	}

	public void setItemList(ArrayList<Table_OptionItem_Model> itemList) {
		this.itemList = itemList;
	}

	public void setName(String name) {
		this.name = name;
	}

}
