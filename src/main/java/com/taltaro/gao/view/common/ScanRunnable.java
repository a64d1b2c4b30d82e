/*
 * Decodes a QR code from the photo file on whichever thread runs it and reports back through the
 * scanner's handler. It sends code 300 with the decoded text when a result is found, and code 303
 * with a failure message when decoding returns null.
 */
package com.taltaro.gao.view.common;

import android.os.Message;

import com.google.zxing.Result;

class ScanRunnable implements Runnable {
	
	 final Common_QrCode_Scanner scanner;

	 ScanRunnable(Common_QrCode_Scanner scanner) {
		this.scanner = scanner;
	}

	@Override
	public void run() {
		Result result = scanner.decodeQrCodeFromFile(scanner.photoPath);
		Message msg;
		if (result != null) {
			msg = scanner.handler.obtainMessage();
			msg.what = 300;
			msg.obj = result.getText();
			scanner.handler.sendMessage(msg);
		} else {
			msg = scanner.handler.obtainMessage();
			msg.what = 303;
			msg.obj = "Scan failed!";
			scanner.handler.sendMessage(msg);
		}

	}
}
