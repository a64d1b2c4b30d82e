/*
 * Opens DateTimePickerDialog as the publish and schedule screens use it and checks what it writes
 * back and how it sizes its wheels. In edit mode the dialog writes the picked day, hour and minute
 * to the EditText as yyyy-MM-dd HH:mm when confirm is pressed, so the wheels are set through the
 * dialog's views before that click. The screen size in AppConstants is filled in before each test
 * so the dialog has a size to work from.
 */
package com.taltaro.gao.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.datetimepicker.DateTimePickerDialog;
import com.taltaro.gao.viewhelper.datetimepicker.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DateTimePickerTest {
	private Activity activity;

	@Before
	public void setUp() {
		AppConstants.screenWidth = 480;
		AppConstants.screenHeight = 800;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * The date offset days from today in the pattern the dialog writes; Locale.US keeps the digits
	 * ASCII whatever the default locale.
	 */
	private static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
	}

	/** The start/end time field of the publish screen gets the picked day and time. */
	@Test
	public void editModeWritesPickedDateAndTime() {
		EditText field = new EditText(activity);
		// true selects edit mode, where the pick is written into field.
		DateTimePickerDialog picker = new DateTimePickerDialog(activity, field, true);
		picker.show();
		((WheelView) picker.dialog.findViewById(R.id.hour)).setCurrentItem(9);
		((WheelView) picker.dialog.findViewById(R.id.min)).setCurrentItem(5);

		// Wheel indexes are the values themselves: hour item 9 and minute item 5 give 09:05,
		// zero-padded.
		picker.confirmButton.performClick();
		// the day wheel opens on today
		assertEquals(day(0) + " 09:05", field.getText().toString());

		// A new dialog for the same field; its day wheel again opens on today.
		picker = new DateTimePickerDialog(activity, field, true);
		picker.show();
		((WheelView) picker.dialog.findViewById(R.id.day)).setCurrentItem(7 + 30);
		((WheelView) picker.dialog.findViewById(R.id.hour)).setCurrentItem(23);
		((WheelView) picker.dialog.findViewById(R.id.min)).setCurrentItem(59);
		picker.confirmButton.performClick();
		// Day item 37 gave 30 days from today, so today sits at index 7 and the day wheel starts a
		// week back.
		assertEquals(day(30) + " 23:59", field.getText().toString());
	}

	/** The schedule screen's time-only picker draws its digits at a real size. */
	@Test
	public void timeOnlyPickerHasVisibleDigits() {
		// The one-argument constructor is the time-only picker, with no target field.
		DateTimePickerDialog picker = new DateTimePickerDialog(activity);
		picker.show();
		assertTrue(picker.textSize > 0);
		WheelView hour = (WheelView) picker.dialog.findViewById(R.id.hour);
		// The hour wheel draws at the same text size the dialog computed.
		assertEquals(picker.textSize, hour.textSize);
	}
}
