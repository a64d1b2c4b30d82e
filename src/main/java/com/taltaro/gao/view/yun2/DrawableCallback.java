package com.taltaro.gao.view.yun2;

import android.app.Activity;
import android.graphics.drawable.Drawable;

/**
 * Before API 17 the action bar does not redraw its background when the drawable's alpha changes:
 * hands the drawable back to the host's action bar on every invalidate.
 */
class DrawableCallback implements Drawable.Callback {
	final Activity host;

	DrawableCallback(Activity host) {
		this.host = host;
	}

	@Override
	public void invalidateDrawable(Drawable who) {
		host.getActionBar().setBackgroundDrawable(who);
	}

	@Override
	public void scheduleDrawable(Drawable who, Runnable what, long when) {
	}

	@Override
	public void unscheduleDrawable(Drawable who, Runnable what) {
	}
}
