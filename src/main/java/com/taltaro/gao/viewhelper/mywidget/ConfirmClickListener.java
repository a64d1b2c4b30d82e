/*
 * Callback told which button id a two-button confirm dialog's user pressed.
 */
package com.taltaro.gao.viewhelper.mywidget;

public interface ConfirmClickListener {
	void dialog_Normal_NoMessageClickListenerBtnOnClickListener(int v);
}
