/*
 * Calls finish() on the given UpDialog when the exit animation ends; the start and repeat
 * callbacks do nothing.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.view.animation.Animation;

// 退出的动画监听器
class DialogFinishAnimationListener implements Animation.AnimationListener {

	final UpDialog dialog;

	DialogFinishAnimationListener(UpDialog dialog) {
		this.dialog = dialog;
	}

	public void onAnimationStart(Animation animation) {

	}

	public void onAnimationRepeat(Animation animation) {

	}

	public void onAnimationEnd(Animation animation) {
		dialog.finish();
	}

}
