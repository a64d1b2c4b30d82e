/*
 * Splits the raw string on semicolons and keeps, for each known key, the text between its "={" and
 * the last "}" of that part; keys that never appear leave their field null.
 */
package com.taltaro.gao.pay;

/**
 * 支付宝支付结果，格式为 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {

	private String resultStatus;
	private String memo;
	private String result;

	public PayResult(String rawResult) {
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus")) {
				resultStatus = valueOf(part, "resultStatus");
			} else if (part.startsWith("memo")) {
				memo = valueOf(part, "memo");
			} else if (part.startsWith("result")) {
				result = valueOf(part, "result");
			}
		}
	}

	private static String valueOf(String part, String key) {
		String prefix = key + "={";
		// For example, "memo={ok}" has the prefix "memo={" at index 0, so the value runs from
		// index 6 up to the last "}", giving "ok".
		return part.substring(part.indexOf(prefix) + prefix.length(), part.lastIndexOf("}"));
	}

	/** 9000为支付成功，其他为失败的状态码 */
	public String getResultStatus() {
		return resultStatus;
	}

	/**
	 * Returns the same field as getResultStatus.
	 */
	public String getStatusCode() {
		return resultStatus;
	}

	public String getMemo() {
		return memo;
	}

	public String getResult() {
		return result;
	}
}
