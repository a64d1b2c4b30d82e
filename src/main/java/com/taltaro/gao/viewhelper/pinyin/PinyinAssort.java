/*
 * Turns a name's first character into a group key: pinyin4j converts Chinese characters to
 * lower-case, toneless pinyin, and the first letter, upper-cased, is the key when it is A to Z.
 * Everything else, including empty or null names, gets "#". Each instance owns a GroupedList that
 * calls back into getInitial to file names.
 */
package com.taltaro.gao.viewhelper.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Groups names by the upper-case first letter of their pinyin ("#" for anything else).
 */
public class PinyinAssort {
	/** Key of the hot group; the index bar's "☆" entry. */
	public static final String HOT_KEY = "☆";
	/**
	 * Key for names whose first character gives no letter A to Z; also the bar's last entry.
	 */
	static final String OTHER_KEY = "#";

	/**
	 * One shared format for all conversions: lower case, without tone marks or numbers.
	 */
	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();
	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	/**
	 * The list holds this instance and uses its getInitial for add(value).
	 */
	private final GroupedList groups = new GroupedList(this);

	public GroupedList getGroups() {
		return groups;
	}

	/** The pinyin of a name, letter by letter; characters with no pinyin stay as they are. */
	static String toPinyin(String text) {
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] readings = null;
			try {
				// A character with several readings returns several strings; only the first is
				// used.
				readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				readings = null;
			}
			if (readings != null && readings.length > 0) {
				sb.append(readings[0]);
			} else {
				// Characters with no pinyin, such as Latin letters or digits, are kept but
				// lower-cased.
				sb.append(Character.toLowerCase(c));
			}
		}
		return sb.toString();
	}

	/** The group key of a name: the upper-case first letter of its pinyin, or "#". */
	public String getInitial(String name) {
		if (name == null || name.length() == 0) {
			return OTHER_KEY;
		}
		// Only the first character is converted; e.g. "北" gives "bei", so the key is "B".
		String pinyin = toPinyin(name.substring(0, 1));
		// A digit such as "3" stays "3", fails the A to Z check and is filed under "#".
		char first = pinyin.length() > 0 ? Character.toUpperCase(pinyin.charAt(0)) : ' ';
		if (first >= 'A' && first <= 'Z') {
			return String.valueOf(first);
		}
		return OTHER_KEY;
	}
}
