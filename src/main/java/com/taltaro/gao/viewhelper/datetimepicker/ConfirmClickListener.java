/*
 * Copies the picker's current wheel selection into the given EditText on click, then cancels the
 * dialog.
 */
package com.taltaro.gao.viewhelper.datetimepicker;

import android.view.View;
import android.widget.EditText;

class ConfirmClickListener implements View.OnClickListener {
	final DateTimePickerDialog picker;
	final EditText editText;

	ConfirmClickListener(
			 DateTimePickerDialog dateTimePickerDialog, EditText editText)
	{
		picker=dateTimePickerDialog;
		this.editText=editText;
	}

	@Override
	public void onClick(View v) {
		// The wheels are read first, while the dialog is still open.
		editText.setText(picker.getSelectedText());
		picker.dialog.cancel();
	}
}
