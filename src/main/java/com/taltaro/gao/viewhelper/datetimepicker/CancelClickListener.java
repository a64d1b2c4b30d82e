/*
 * Closes the picker's dialog through Dialog.cancel when the attached view is clicked, and leaves
 * any target text unchanged.
 */
package com.taltaro.gao.viewhelper.datetimepicker;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final DateTimePickerDialog picker;

	CancelClickListener(
			 DateTimePickerDialog dateTimePickerDialog)
	{
		picker=dateTimePickerDialog;
	}

	@Override
	public void onClick(View v) {
		picker.dialog.cancel();
	}
}
