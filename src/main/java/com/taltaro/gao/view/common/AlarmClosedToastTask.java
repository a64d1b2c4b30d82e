/*
 * Runnable that shows a success toast on the alarm screen saying the alarm has been closed.
 */
package com.taltaro.gao.view.common;

import com.taltaro.gao.viewhelper.mywidget.ToastUtil;

class AlarmClosedToastTask implements Runnable {
	final Common_AlarmAlert alert;

	AlarmClosedToastTask(Common_AlarmAlert alert) {
		this.alert = alert;
	}

	@Override
	public void run() {
		ToastUtil.showSuccess(alert, "闹铃关闭");
	}

}
