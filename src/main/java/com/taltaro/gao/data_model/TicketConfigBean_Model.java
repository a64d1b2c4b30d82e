/*
 * Holds one field's configuration as text: its name, label, value, error message, regular
 * expression and required marker. Each value defaults to an empty string and is stored unchanged
 * by its setter.
 */
package com.taltaro.gao.data_model;

public class TicketConfigBean_Model {
	private String errorMessage = "";
	private String exhibitId = "";
	private String fieldLabel = "";
	private String fieldName = "";
	private String fieldValidateId = "";
	/**
	 * The expression is only stored here; nothing compiles or applies it, so an invalid pattern is
	 * accepted without error.
	 */
	private String regexp = "";
	/**
	 * required is a String rather than a boolean, so its meaning depends on the text it is
	 * compared against.
	 */
	private String required = "";
	private String value = "";

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getExhibitId() {
		return exhibitId;
	}

	public String getFieldLabel() {
		return fieldLabel;
	}

	public String getFieldName() {
		return fieldName;
	}

	public String getFieldValidateId() {
		return fieldValidateId;
	}

	public String getRegexp() {
		return regexp;
	}

	public String getRequired() {
		return required;
	}

	public String getValue() {
		return value;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setExhibitId(String exhibitId) {
		this.exhibitId = exhibitId;
	}

	public void setFieldLabel(String fieldLabel) {
		this.fieldLabel = fieldLabel;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public void setFieldValidateId(String fieldValidateId) {
		this.fieldValidateId = fieldValidateId;
	}

	public void setRegexp(String regexp) {
		this.regexp = regexp;
	}

	public void setRequired(String required) {
		this.required = required;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
