/*
 * Receives which AlarmTimeDialog button was pressed and the reminder index, or -1.
 */
package com.taltaro.gao.viewhelper.mywidget;

public interface AlarmTimeListener
{
	public void dialog_AlarmTimeBtnOnClickListener(int which_button,int reminder_time);
}
