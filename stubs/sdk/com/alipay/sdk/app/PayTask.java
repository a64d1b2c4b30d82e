// Stand-in for the Alipay SDK's PayTask (billing): answers unpaid unless a test's own call sets paid.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * No Alipay app or account is here: every payment answers unpaid, as a user who left the payment
 * ("resultStatus={6001}"), unless a test's own call to setPaid(true) makes it answer paid
 * ("resultStatus={9000}"). The app never calls setPaid.
 */
public class PayTask {

	private static volatile boolean paid;

	/**
	 * The activity is ignored here, while Alipay's PayTask uses it to show its payment screens.
	 */
	public PayTask(Activity activity) {
	}

	/** For tests only: whether payments succeed. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** Blocks like the real one, so call it off the main thread. */
	public String pay(String orderInfo) {
		return pay(orderInfo, true);
	}

	public String pay(String orderInfo, boolean showLoading) {
		if (paid && orderInfo != null && orderInfo.length() > 0) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
