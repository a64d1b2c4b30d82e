/*
 * Handler for the decode results that ScanRunnable posts. Whatever the message, it first dismisses
 * the progress dialog. Code 300 passes the decoded text and the scanned bitmap on to handleDecode,
 * and code 303 shows the message it carries as a toast.
 */
package com.taltaro.gao.view.common;

import android.os.Handler;
import android.os.Message;

import com.taltaro.gao.viewhelper.mywidget.ToastUtil;

class ScanResultHandler extends Handler {
	 final Common_QrCode_Scanner scanner;

	 ScanResultHandler(Common_QrCode_Scanner scanner) {
		this.scanner = scanner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		scanner.progressDialog.dismiss();
		switch (msg.what) {
		case 300:
			scanner.handleDecode((String) msg.obj, scanner.scanBitmap);

			break;
		case 303:
			ToastUtil.showSuccess(scanner, (String) msg.obj);
			break;
		default:
			break;
		}
	}
}
