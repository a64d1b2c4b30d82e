/*
 * Edit-mode copy of the year listener, registered by setupWheelsForEditText. newValue + startYear
 * is the year and the month wheel's item + 1 is the month, e.g. 2023 in February gives 28 days.
 * Each change sets a NumericWheelAdapter on the day wheel, replacing its range list.
 */
package com.taltaro.gao.viewhelper.datetimepicker;

import java.util.List;

// 滚轮滚动时，调用改变日期函数
class YearChangeWithDaysListener implements OnWheelChangedListener {
	final DateTimePickerDialog picker;
	final List longMonths;
	final List shortMonths;

	YearChangeWithDaysListener(
			DateTimePickerDialog dateTimePickerDialog, List list_big, List list_little) {
		picker=dateTimePickerDialog;
		longMonths=list_big;
		shortMonths=list_little;
	}

	@Override
	public void onWheelChanged(WheelView wheel,
			int oldValue, int newValue) {
		int year_num = newValue + picker.startYear;
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (longMonths.contains(String.valueOf((picker.monthWheel.getCurrentItem() + 1)))) {
			picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (shortMonths.contains(String
				.valueOf((picker.monthWheel.getCurrentItem() + 1)))) {
			picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			if ((year_num % 4 == 0 && year_num % 100 != 0)
					|| year_num % 400 == 0)
				picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
			else
				picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
		}
	}
}
