/*
 * Both checks return false for null; the email is trimmed before matching but the password is not,
 * so a password with a space fails.
 */
package com.taltaro.gao.util;

import java.util.regex.Pattern;

/**
 * 邮箱和密码格式校验
 */
public class EmailValidator {

	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

	// 只能为0-9和英文字母的6位以上的密码
	private static final Pattern PASSWORD = Pattern.compile("^[0-9A-Za-z]{6,}$");

	public static boolean isValid(String email) {
		return email != null && EMAIL.matcher(email.trim()).matches();
	}

	public static boolean isValidPassword(String password) {
		return password != null && PASSWORD.matcher(password).matches();
	}
}
