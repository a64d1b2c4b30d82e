/*
 * Callback told which button id a two-button dialog's user pressed.
 */
package com.taltaro.gao.viewhelper.mywidget;

public interface TwoButtonClickListener {
	void dialog_Normal_TwoClickListenerBtnOnClickListener(int v);
}
