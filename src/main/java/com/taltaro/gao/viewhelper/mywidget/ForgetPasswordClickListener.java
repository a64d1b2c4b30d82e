/*
 * Callback given the pressed button id and the text entered in the dialog.
 */
package com.taltaro.gao.viewhelper.mywidget;

public interface ForgetPasswordClickListener {
	void dialog_Login_ForgetClickListenerBtnOnClickListener(int v, String password);
}
