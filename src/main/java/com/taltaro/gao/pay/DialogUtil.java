/*
 * Shows a modal alert with an icon, a title and a message; its single OK button only dismisses it.
 * It must be called on the UI thread of a live activity.
 */
package com.taltaro.gao.pay;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 支付结果提示框
 */
public class DialogUtil {

	public static void showDialog(Activity context, String title, String message, int icon) {
		new AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
