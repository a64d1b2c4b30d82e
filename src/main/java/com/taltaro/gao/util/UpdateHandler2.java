/*
 * Applies ApkUpdater's download messages to its progress dialog: 1 sets the maximum, 2 sets the
 * current byte count, 3 shows a success toast and closes the dialog, and 9 closes it after a
 * failure.
 */
package com.taltaro.gao.util;

import android.os.Handler;
import android.os.Message;

import com.taltaro.gao.viewhelper.mywidget.ToastUtil;

class UpdateHandler2 extends Handler {
	final ApkUpdater owner;

	UpdateHandler2(ApkUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		int i;
		switch (msg.what) {
		case 1: // 更新下载进度的最大值
			i = msg.arg1;
			// The dialog is recreated if dismissProgressDialog has already cleared it.
			if (owner.progressDialog == null) {
				owner.showProgressDialog();
			}
			owner.progressDialog.setMax(i);
			break;
		case 2: // 更新下载进度当前的进度
			i = msg.arg1;
			if (owner.progressDialog == null) {
				owner.showProgressDialog();
			}
			owner.progressDialog.setProgress(i);
			break;
		case 3: // 下载完成
			ToastUtil.showSuccess(owner.context, "下载完成！");
			owner.dismissProgressDialog();
			break;
		case 9: // 更新失败
			owner.dismissProgressDialog();
			break;
		default:
			break;
		}
	}

}
