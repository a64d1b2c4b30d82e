/*
 * Callback with no arguments, invoked when the register dialog's button is pressed.
 */
package com.taltaro.gao.viewhelper.mywidget;

public interface RegisterClickListener {
	void onConfirm();
}
