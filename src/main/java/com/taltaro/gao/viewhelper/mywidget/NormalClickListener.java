/*
 * Callback with no arguments, invoked when the single confirm button is pressed.
 */
package com.taltaro.gao.viewhelper.mywidget;

public interface NormalClickListener {
	void onConfirm();
}
