/*
 * Contract that feeds a WheelView: how many items, the text of each by index, and the widest
 * item's length.
 */
package com.taltaro.gao.viewhelper.datetimepicker;

/**
 * Items shown by a WheelView, by index.
 */
public interface WheelAdapter {
	int getItemsCount();

	String getItem(int index);

	/** Length of the longest item, in characters; sizes the wheel. */
	int getMaximumLength();
}
