/*
 * Builds a number-wheel dialog anchored at the bottom of the screen for picking a time (with a
 * RangeWheelAdapter day list in edit mode) and formats the chosen wheels as a date-time string. A
 * constructor inflates the layout, sizes text from the screen height and a bundled font, seeds the
 * wheels with the current date and time, and wraps the root view in a Dialog. Year and month
 * change listeners rebuild the day wheel's adapter whenever either of those wheels moves. Click
 * listeners read getSelectedText and close the dialog. The screen size fields are static, so every
 * instance shares them.
 */
package com.taltaro.gao.viewhelper.datetimepicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.view.main.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class DateTimePickerDialog {
	private Context context;
	public Activity activity;
	private View rootView;
	/**
	 * Both constructors set this to true before the wheels are built, so the hour and minute
	 * wheels are shown and the year and month wheels are hidden.
	 */
	private boolean timeOnly;

	/**
	 * Makes the three-argument constructor call setupWheelsForEditText instead of setupWheels. It
	 * stays false with the one-argument constructor.
	 */
	private boolean editMode = false;
	/**
	 * These are package-private so the year and month listeners can read the year and month items
	 * and replace the day wheel's adapter.
	 */
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;
	private WheelView hourWheel;
	private WheelView minuteWheel;
	public Button cancelButton;
	public Button confirmButton;

	// 滚动轮宽度及高度 根据屏幕分辨率进行计算
	public static int screenWidth = 0;
	/**
	 * This is static and overwritten by each constructor from AppConstants. initTextMetrics
	 * derives textSize from it, so it must be set first.
	 */
	public static int screenHeight;
	/**
	 * Pixel size computed from screenHeight in initTextMetrics. It is 0 until that runs.
	 */
	public int textSize;
	/**
	 * Width of two digit characters in the wheel font, rounded up. It scales the wheels' label
	 * offsets.
	 */
	public float textWidth;
	public Typeface typeface;
	/**
	 * Created at the end of each constructor. show and both click listeners use it.
	 */
	public Dialog dialog;

	public static String defaultDate = "2013-01-01";
	/**
	 * Year wheel item 0 maps to this year, and the item index is year minus startYear, so 2024 is
	 * item 34.
	 */
	static int startYear = 1990; // 开始年份
	private static int endYear = 2100; // 结束年份

	public DateTimePickerDialog(Activity activity,
			EditText dateTimeStringEditText, boolean editMode) {
		this.editMode = editMode;
		this.activity = activity;
		this.context = this.activity;
		View v = LayoutInflater.from(this.activity).inflate(
				R.layout.datetimepicker_timepicker, null);
		// rootView must be set before the setup methods, which look up every wheel and button
		// through it.
		setRootView(v);

		// Needed before initTextMetrics, which computes textSize from it.
		screenHeight = AppConstants.screenHeight;
		this.timeOnly = true;
		// The typeface must exist before initTextMetrics measures text in it and before setup
		// copies it to every wheel.
		typeface = Typeface.createFromAsset(activity.getAssets(),
				"font/Kartika.ttf");
		// Fills textSize and textWidth, which the setup methods copy into the wheels, so it must
		// run before them.
		initTextMetrics();
		// 获取时间 并选定其
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based (January is 0), which matches the month wheel's item index
		// directly.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);

		// Only the edit-mode path attaches the cancel and confirm click listeners.
		if (this.editMode)
			setupWheelsForEditText(dateTimeStringEditText, year, month, day,
					hour, minute);
		else
			setupWheels(year, month, day, hour, minute);

		LinearLayout ll = (LinearLayout) v.findViewById(R.id.lly_out);
		ViewGroup.LayoutParams params1 = ll.getLayoutParams();
		// Stretches the outer layout to the full screen width so the dialog at the bottom of the
		// screen spans it.
		params1.width = AppConstants.screenWidth;
		((LinearLayout) v.findViewById(R.id.lly_out))
				.setLayoutParams(params1);

		// The dialog is built last, after rootView has been fully set up.
		dialog = new Dialog(this.activity, R.style.dialog);
		dialog.setContentView(rootView);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
	}

	/**
	 * Always uses setupWheels, so the day wheel is hidden and no button listeners are attached
	 * here.
	 */
	public DateTimePickerDialog(Activity activity) {
		this.activity = activity;
		View v = LayoutInflater.from(this.activity).inflate(
				R.layout.datetimepicker_timepicker, null);
		setRootView(v);
		// Static, so this overwrites the value seen by every instance.
		screenWidth = AppConstants.screenWidth;
		screenHeight = AppConstants.screenHeight;
		this.timeOnly = true;
		typeface = Typeface.createFromAsset(activity.getAssets(),
				"font/Kartika.ttf");
		initTextMetrics();
		// 获取时间 并选定其
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		setupWheels(year, month, day, hour, minute);

		LinearLayout ll = (LinearLayout) v.findViewById(R.id.lly_out);
		ViewGroup.LayoutParams params1 = ll.getLayoutParams();
		params1.width = AppConstants.screenWidth;
		((LinearLayout) v.findViewById(R.id.lly_out))
				.setLayoutParams(params1);
		dialog = new Dialog(this.activity, R.style.dialog);
		dialog.setContentView(rootView);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
	}

	/**
	 * Pads values below 10 with a zero, e.g. 7 gives 07 and 12 stays 12.
	 */
	public String formatTwoDigits(int value) {
		return value < 10 ? "0" + value : "" + value;
	}

	/**
	 * Only valid after a constructor has created the dialog.
	 */
	public void show() {
		dialog.show();
	}

	/**
	 * Configures all five wheels for the given moment, with month zero-based and day one-based. It
	 * hides the wheels not needed in time-only mode, registers the listeners that rebuild the day
	 * wheel, and applies the shared text metrics. Each call adds new listeners to the year and
	 * month wheels.
	 */
	public void setupWheels(int year, int month, int day, int hour, int minute) {
		// 添加大小月月份并将其转换为list,方便之后的判断
		String[] months_big = { "1", "3", "5", "7", "8", "10", "12" };
		String[] months_little = { "4", "6", "9", "11" };

		// Month numbers are compared as strings against String.valueOf(month + 1). February is in
		// neither list, e.g. month index 1 gives 2 and falls through to the leap test.
		final List<String> list_big = Arrays.asList(months_big);
		final List<String> list_little = Arrays.asList(months_little);
		// 年
		yearWheel = (WheelView) rootView.findViewById(R.id.year);
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(
				startYear, endYear);
		yearWheel.setAdapter(numericWheelAdapter1);
		yearWheel.setCyclic(true);// 可循环滚动
		yearWheel.setLabel("年");// 添加文字
		// The index is the offset from startYear, e.g. 2024 - 1990 gives item 34.
		yearWheel.setCurrentItem(year - startYear);// 初始化时显示的数据
		// 月
		monthWheel = (WheelView) rootView.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1,
				12);
		monthWheel.setAdapter(numericWheelAdapter2);

		monthWheel.setCyclic(true);
		monthWheel.setLabel("月");// 添加文字
		monthWheel.setCurrentItem(month);
		// 日
		dayWheel = (WheelView) rootView.findViewById(R.id.day);
		// 判断大小月及是否闰年,用来确定"日"的数据
		dayWheel.setCyclic(true);
		// Sets the day count for the starting month: index 3 is April, so 30 days. February gets
		// 29 in a leap year, e.g. 2000 (divisible by 400) but not 2100 (divisible by 100 only).
		if (list_big.contains(String.valueOf(month + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(month + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// 闰年
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
				dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
			else
				dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
		}
		dayWheel.setLabel("日");// 添加文字
		// Day wheel indices start at day 1, so the 15th is item 14.
		dayWheel.setCurrentItem(day - 1);

		hourWheel = (WheelView) rootView.findViewById(R.id.hour);
		minuteWheel = (WheelView) rootView.findViewById(R.id.min);

		// Both constructors set timeOnly to true, so this branch shows only hour and minute, and
		// the day wheel is hidden as well.
		if (timeOnly) {
			yearWheel.setVisibility(View.GONE);
			monthWheel.setVisibility(View.GONE);
			dayWheel.setVisibility(View.GONE);
			hourWheel.setVisibility(View.VISIBLE);
			minuteWheel.setVisibility(View.VISIBLE);
			hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
			hourWheel.setCyclic(true);
			hourWheel.setLabel("");
			System.out.println("xiaoshi:" + hour);
			// HOUR_OF_DAY runs from 0 to 23, so it is directly the index on the 0 to 23 wheel.
			hourWheel.setCurrentItem(hour);
			minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
			minuteWheel.setCyclic(true);
			minuteWheel.setLabel("");
			minuteWheel.setCurrentItem(minute);
		} else {
			hourWheel.setVisibility(View.GONE);
			minuteWheel.setVisibility(View.GONE);
		}

		// 添加"年"监听
		OnWheelChangedListener wheelListener_year = new YearChangeListener(
				this, list_big, list_little);
		// 添加"月"监听
		OnWheelChangedListener wheelListener_month = new MonthChangeListener(
				this, list_big, list_little);

		// These listeners replace the day wheel's adapter whenever the year or month wheel
		// changes.
		yearWheel.addChangingListener(wheelListener_year);
		monthWheel.addChangingListener(wheelListener_month);

		dayWheel.typeface = typeface;
		monthWheel.typeface = typeface;
		yearWheel.typeface = typeface;
		hourWheel.typeface = typeface;
		minuteWheel.typeface = typeface;
		dayWheel.textSize = textSize;
		monthWheel.textSize = textSize;
		yearWheel.textSize = textSize;
		hourWheel.textSize = textSize;
		minuteWheel.textSize = textSize;
		// Uses integer division, so a textSize of 114 gives a spacing of 57.
		dayWheel.textSpacing = textSize / 2;// 设置周围文字的间距
		monthWheel.textSpacing = textSize / 2;
		yearWheel.textSpacing = textSize / 2;
		hourWheel.textSpacing = textSize / 2;
		minuteWheel.textSpacing = textSize / 2;
		// Equals 0.95 of textWidth, e.g. 40 / 100 * 195 - 40 gives 38.
		dayWheel.labelOffset = ((float) textWidth) / 100 * 195 - textWidth;
		monthWheel.labelOffset = ((float) textWidth) / 100 * 195 - textWidth;
		yearWheel.labelOffset = ((float) textWidth) / 100 * 195 - textWidth;
		hourWheel.labelOffset = ((float) textWidth) / 100 * 40;
		minuteWheel.labelOffset = ((float) textWidth) / 100 * 20;

		// Only looked up here. No click listeners are attached on this path.
		cancelButton = (Button) rootView.findViewById(R.id.dialog_button_no);
		confirmButton = (Button) rootView.findViewById(R.id.dialog_button_yes);
	}

	public void setRootView(View v) {
		this.rootView = v;
	}

	/**
	 * Edit-mode variant of setupWheels. The day wheel becomes a wide RangeWheelAdapter list, text
	 * is smaller, and the buttons get cancel and confirm listeners that write into
	 * dateTimeEditText.
	 */
	public void setupWheelsForEditText(EditText dateTimeEditText, int year,
			int month, int day, int hour, int minute) {

		String[] months_big = { "1", "3", "5", "7", "8", "10", "12" };
		String[] months_little = { "4", "6", "9", "11" };

		final List<String> list_big = Arrays.asList(months_big);
		final List<String> list_little = Arrays.asList(months_little);

		yearWheel = (WheelView) rootView.findViewById(R.id.year);
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(
				startYear, endYear);

		yearWheel.setAdapter(numericWheelAdapter1);// 设置"年"的显示数据
		yearWheel.setCyclic(true);// 可循环滚动
		yearWheel.setLabel("年");// 添加文字
		yearWheel.setCurrentItem(year - startYear);// 初始化时显示的数据

		monthWheel = (WheelView) rootView.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1,
				12);
		monthWheel.setAdapter(numericWheelAdapter2);

		monthWheel.setCyclic(true);
		monthWheel.setLabel("月");// 添加文字
		monthWheel.setCurrentItem(month);

		dayWheel = (WheelView) rootView.findViewById(R.id.day);
		ViewGroup.LayoutParams params = dayWheel.getLayoutParams();
		// Four sevenths of the screen width, multiplied before the integer division, e.g. 1080 * 4
		// / 7 gives 617 pixels.
		params.width = AppConstants.screenWidth * 4 / 7;
		dayWheel.setLayoutParams(params);

		// Holds items 0 to 700 and starts at item 7. getSelectedText asks this adapter for the
		// Calendar behind the current item.
		dayWheel.setAdapter(new RangeWheelAdapter(0, 700));
		dayWheel.setLabel("");
		dayWheel.setCurrentItem(7);

		hourWheel = (WheelView) rootView.findViewById(R.id.hour);
		minuteWheel = (WheelView) rootView.findViewById(R.id.min);

		// With timeOnly true, the day list stays visible alongside hour and minute, and year and
		// month are hidden.
		if (timeOnly) {
			yearWheel.setVisibility(View.GONE);
			monthWheel.setVisibility(View.GONE);
			dayWheel.setVisibility(View.VISIBLE);
			hourWheel.setVisibility(View.VISIBLE);
			minuteWheel.setVisibility(View.VISIBLE);
			hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
			hourWheel.setCyclic(true);
			hourWheel.setLabel("");
			System.out.println("xiaoshi:" + hour);
			hourWheel.setCurrentItem(hour);
			minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
			minuteWheel.setCyclic(true);
			minuteWheel.setLabel("");
			minuteWheel.setCurrentItem(minute);
		} else {
			hourWheel.setVisibility(View.GONE);
			minuteWheel.setVisibility(View.GONE);
		}

		// 添加"年"监听
		OnWheelChangedListener wheelListener_year = new YearChangeWithDaysListener(
				this, list_big, list_little);

		// The with-days listeners set a NumericWheelAdapter on the day wheel when the year or
		// month changes, which replaces the range list.
		OnWheelChangedListener wheelListener_month = new MonthChangeWithDaysListener(
				this, list_big, list_little);

		yearWheel.addChangingListener(wheelListener_year);
		monthWheel.addChangingListener(wheelListener_month);
		// Two thirds of textSize, e.g. 114 * 2 / 3 gives 76. The spacing below is three quarters,
		// so 342 / 4 gives 85.
		dayWheel.textSize = textSize * 2 / 3;
		monthWheel.textSize = textSize * 2 / 3;
		yearWheel.textSize = textSize * 2 / 3;
		hourWheel.textSize = textSize * 2 / 3;
		minuteWheel.textSize = textSize * 2 / 3;
		dayWheel.textSpacing = textSize * 3 / 4;
		monthWheel.textSpacing = textSize * 3 / 4;
		yearWheel.textSpacing = textSize * 3 / 4;
		hourWheel.textSpacing = textSize * 3 / 4;
		minuteWheel.textSpacing = textSize * 3 / 4;
		dayWheel.labelOffset = ((float) textWidth) / 100 * 195 - textWidth;
		dayWheel.labelOffset = ((float) textWidth) / 100 * 20;
		monthWheel.labelOffset = ((float) textWidth) / 100 * 195 - textWidth;
		yearWheel.labelOffset = ((float) textWidth) / 100 * 195 - textWidth;
		hourWheel.labelOffset = ((float) textWidth) / 100 * 40;
		minuteWheel.labelOffset = ((float) textWidth) / 100 * 20;

		cancelButton = (Button) rootView.findViewById(R.id.dialog_button_no);
		confirmButton = (Button) rootView.findViewById(R.id.dialog_button_yes);
		// Confirm copies getSelectedText into the EditText before closing. Cancel only closes.
		cancelButton.setOnClickListener(new CancelClickListener(this));

		confirmButton.setOnClickListener(new ConfirmClickListener(this,
				dateTimeEditText));

	}

	/**
	 * 取滚轮的值
	 */
	public String getSelectedText() {
		// Builds "yyyy-MM-dd HH:mm" from indices. Year item 23 gives 2013, month item 0 gives
		// "01", and the day is its item + 1 (or the date of the edit-mode day wheel's item).
		int year = yearWheel.getCurrentItem() + startYear;
		int month = monthWheel.getCurrentItem() + 1;
		int day = dayWheel.getCurrentItem() + 1;
		// The edit-mode day wheel holds dates around today, not days of a month.
		if (dayWheel.getAdapter() instanceof RangeWheelAdapter) {
			Calendar date = ((RangeWheelAdapter) dayWheel.getAdapter()).getDay(dayWheel.getCurrentItem());
			year = date.get(Calendar.YEAR);
			month = date.get(Calendar.MONTH) + 1;
			day = date.get(Calendar.DATE);
		}
		// formatTwoDigits pads hour and minute, e.g. 9 and 5 give 09:05, while four-digit years
		// pass through unchanged.
		StringBuffer sb = new StringBuffer();
		sb.append(formatTwoDigits(year))
				.append("-")
				.append(formatTwoDigits(month))
				.append("-")
				.append(formatTwoDigits(day))
				.append(" ")
				.append(formatTwoDigits(hourWheel.getCurrentItem()))
				.append(":")
				.append(formatTwoDigits(minuteWheel.getCurrentItem()));

		return sb.toString();
	}

	public void initTextMetrics() {
		// Divides first, then scales, so a height of 1920 gives 19 * 6 = 114, and heights under
		// 100 give 0.
		textSize = (screenHeight / 100) * 6;
		System.out.println("screenheight" + screenHeight + "textSize:"
				+ textSize);
		TextPaint paint = new TextPaint(Paint.FAKE_BOLD_TEXT_FLAG
				| Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(typeface);
		paint.setTextSize(textSize);
		// Width of one 0 in the bold, anti-aliased wheel typeface, rounded up and doubled to cover
		// a two-digit value.
		this.textWidth = (float) Math.ceil(Layout.getDesiredWidth("0", paint)) * 2;
		System.out.println("textWidth:" + textWidth);

	}
}
