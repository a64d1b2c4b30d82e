/*
 * Holds one selectable option with an id, an input type and its text, plus a checked flag that
 * starts false and changes only through setChecked.
 */
package com.taltaro.gao.data_model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure, and any change to
 * the class alters it.
 */
public class Table_OptionItem_Model implements Serializable {
	private String customGroupTableItemId;
	private String id;
	private String inputType;
	private String option;
	private boolean isChecked = false;

	public String getCustomGroupTableItemId() {
		return customGroupTableItemId;
	}

	public String getId() {
		return id;
	}

	public String getInputType() {
		return inputType;
	}

	public String getOption() {
		return option;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setCustomGroupTableItemId(String customGroupTableItemId) {
		this.customGroupTableItemId = customGroupTableItemId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInputType(String inputType) {
		this.inputType = inputType;
	}

	public void setOption(String option) {
		this.option = option;
	}

}
