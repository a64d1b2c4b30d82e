/*
 * Counts each char outside 0 to 127 twice.
 */
package com.taltaro.gao.util;

/**
 * 获取字符串的长度 规则：一个汉字占两个字符，字母数字占一个字符
 * 
 */
public class TextLengthUtils {

	public static int getCharLength(String text) {
		if (text == null || ("").equals(text)) {
			return 0;
		} else {
			int charLength = text.length();
			return charLength + countWideChars(text);
		}
	}

	/**
	 * 获取宽字符的个数，多余1个字节的字符
	 * 
	 */
	public static int countWideChars(String text) {
		int count = 0;
		char[] charArray = text.toCharArray();
		byte byte_char;
		for (int i = 0; i < charArray.length; i++) {
			byte_char = (byte) charArray[i];
			// Casting to byte and back restores only the values 0 to 127, so any other char counts
			// as wide. For "ab中" this gives 3 + 1 = 4.
			if ((char) byte_char != charArray[i]) {
				count = count + 1;
			}
		}
		return count;
	}
}
