/*
 * Callback told which button id the delete dialog's user pressed.
 */
package com.taltaro.gao.viewhelper.mywidget;

public interface DeleteClickListener {
	void dialog_DeleteClickListenerBtnOnClickListener(int v);
}
