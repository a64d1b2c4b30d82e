package com.taltaro.gao.viewhelper.datetimepicker;

import java.util.ArrayList;

/**
 * The strings of a list from position min to max; item 0 is the string at min.
 */
public class ListWheelAdapter implements WheelAdapter {
	private int minValue;
	private int maxValue;
	private ArrayList<String> items;

	public ListWheelAdapter(int minValue, int maxValue, ArrayList<String> items) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.items = items;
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
		return items.get(minValue + index);
	}

	@Override
	public int getMaximumLength() {
		int max = 0;
		for (int i = minValue; i <= maxValue; i++) {
			max = Math.max(max, items.get(i).length());
		}
		return max;
	}
}
