/*
 * Sorts strings into three bands by rank (hot key, ordinary, other key) and compares the
 * PinyinAssort.toPinyin forms of two strings only when they share a band.
 */
package com.taltaro.gao.viewhelper.pinyin;

import java.util.Comparator;

/**
 * Orders names by their pinyin, letter by letter ("北京" before "成都" before "广州"). The key
 * "☆" (hot) comes first and "#" after the letters.
 */
public class PinyinComparator implements Comparator<String> {

	private static int rank(String s) {
		if (PinyinAssort.HOT_KEY.equals(s)) {
			return 0;
		}
		if (PinyinAssort.OTHER_KEY.equals(s)) {
			return 2;
		}
		return 1;
	}

	@Override
	public int compare(String a, String b) {
		// Both ranks lie in 0..2, so the difference stays within -2..2 and cannot overflow; its
		// sign alone orders the bands.
		int r = rank(a) - rank(b);
		if (r != 0) {
			return r;
		}
		return PinyinAssort.toPinyin(a).compareTo(PinyinAssort.toPinyin(b));
	}
}
