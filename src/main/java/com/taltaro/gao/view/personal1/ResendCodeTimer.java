package com.taltaro.gao.view.personal1;

import android.os.CountDownTimer;

/**
 * Runs the resend countdown on the confirm screen's tvTime. Each tick shows the whole seconds left
 * and blocks clicks, and finishing shows the resend text and makes it clickable.
 */
class ResendCodeTimer extends CountDownTimer{
	
	@Override
	public void onFinish() {
		confirmActivity.tvTime.setText("重发验证码");
		confirmActivity.tvTime.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		confirmActivity.tvTime.setClickable(false);
		// Integer division drops the fraction, so 59,800 ms shows "59秒".
		this.confirmActivity.tvTime.setText(millisUntilFinished /1000 + "秒");
	}
	
	private final NGO_Bind_Phone_Confirm confirmActivity;

	public ResendCodeTimer(NGO_Bind_Phone_Confirm confirmActivity,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.confirmActivity = confirmActivity;
	}

}
