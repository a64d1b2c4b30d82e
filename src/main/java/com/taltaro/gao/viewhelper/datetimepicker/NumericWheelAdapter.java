/*
 * Supplies a WheelView with the integers minValue to maxValue as text, so item i reads minValue +
 * i.
 */
package com.taltaro.gao.viewhelper.datetimepicker;

/**
 * The numbers min..max; item 0 is min.
 */
public class NumericWheelAdapter implements WheelAdapter {
	private int minValue;
	private int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		// Counts both ends: 1..12 gives 12 items, and equal bounds give one.
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		return String.valueOf(minValue + index);
	}

	@Override
	public int getMaximumLength() {
		// Width in characters of the wider end, minus sign included: -5..3 gives 2.
		return Math.max(String.valueOf(minValue).length(), String.valueOf(maxValue).length());
	}
}
