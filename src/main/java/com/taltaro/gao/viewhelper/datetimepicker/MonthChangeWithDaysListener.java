/*
 * Uses the same day-count logic as the plain month listener and is registered on the month wheel
 * by setupWheelsForEditText. newValue + 1 is the month, e.g. index 1 gives 2, which is in neither
 * list, so the year wheel's item decides 29 or 28.
 */
package com.taltaro.gao.viewhelper.datetimepicker;

import java.util.List;

// 滚轮滚动时，调用改变日期函数
class MonthChangeWithDaysListener implements OnWheelChangedListener {
	final DateTimePickerDialog picker;
	final List longMonths;
	final List shortMonths;

	MonthChangeWithDaysListener(
			 DateTimePickerDialog dateTimePickerDialog, List list_big, List list_little)
	{
		picker=dateTimePickerDialog;
		longMonths=list_big;
		shortMonths=list_little;
	}

	@Override
	public void onWheelChanged(WheelView wheel,
			int oldValue, int newValue) {
		int month_num = newValue + 1;
		if (longMonths.contains(String.valueOf(month_num)))
		{
			// Sets a new NumericWheelAdapter on the day wheel, so the edit-mode range list is
			// replaced by day numbers.
			picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (shortMonths.contains(String.valueOf(month_num)))
		{
			picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			if (((picker.yearWheel.getCurrentItem() + picker.startYear) % 4 == 0 && (picker.yearWheel
					.getCurrentItem() + picker.startYear) % 100 != 0)
					|| (picker.yearWheel.getCurrentItem() + picker.startYear) % 400 == 0)
				picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
			else
				picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
		}

	}
}
