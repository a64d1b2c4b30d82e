/*
 * Callback told which button was pressed, identified by an int.
 */
package com.taltaro.gao.viewhelper.mywidget;

public interface SelectClickListener {
	void dialog_SelectBtnOnClickListener(int btn);
}
