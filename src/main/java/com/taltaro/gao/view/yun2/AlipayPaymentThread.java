package com.taltaro.gao.view.yun2;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Runs the blocking Alipay payment off the main thread and hands its result string to the
 * payment screen's handler as message 1.
 */
class AlipayPaymentThread extends Thread {
	final NGO_Package_Ticket_Pay2 host;
	final String payInfo;

	AlipayPaymentThread(NGO_Package_Ticket_Pay2 host, String payInfo) {
		this.host = host;
		this.payInfo = payInfo;
	}

	@Override
	public void run() {
		String result = new PayTask(host).pay(payInfo);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		host.handler.sendMessage(msg);
	}
}
