/*
 * Turns wheel indexes into day labels counted from today, each showing month, day and weekday, so
 * a wheel can pick a date near today. getDay and getItem share one index-to-date rule.
 */
package com.taltaro.gao.viewhelper.datetimepicker;

import java.util.Calendar;

/**
 * A range of days shown as dates ("12月15日 周二"). Item i is the day (min + i - DAYS_BEFORE)
 * days from today, so the wheel set at item DAYS_BEFORE (with min 0) shows today and the week
 * before it stays in reach.
 */
public class RangeWheelAdapter implements WheelAdapter {
	public static final int DAYS_BEFORE = 7;
	private static final String[] WEEKDAYS = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	private int minValue;
	private int maxValue;

	public RangeWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	/** The date of item index, at the current time of day. */
	public Calendar getDay(int index) {
		Calendar day = Calendar.getInstance();
		// Day offset from now is minValue + index - 7; with minValue 0, index 7 gives today and
		// index 0 gives a week back. Calendar.add carries into month and year.
		day.add(Calendar.DATE, minValue + index - DAYS_BEFORE);
		return day;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		Calendar day = getDay(index);
		// Calendar.MONTH starts at 0, hence the +1; DAY_OF_WEEK runs 1 for Sunday to 7, hence the
		// -1 to index WEEKDAYS.
		return (day.get(Calendar.MONTH) + 1) + "月" + day.get(Calendar.DATE) + "日 "
				+ WEEKDAYS[day.get(Calendar.DAY_OF_WEEK) - 1];
	}

	@Override
	public int getMaximumLength() {
		// A fixed width rather than one computed from the labels; WheelView also measures the
		// first items' real text.
		return 10;
	}
}
