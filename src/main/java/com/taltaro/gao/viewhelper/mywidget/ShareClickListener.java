/*
 * Callback receiving the clicked View from the share dialog's update option.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.view.View;

public interface ShareClickListener {
	void dialog_ShareBtnOnClickListener(View v);
}
