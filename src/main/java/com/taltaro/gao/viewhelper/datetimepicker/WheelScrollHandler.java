/*
 * Drives a scroll animation one message at a time. Each message advances the scroller, passes the
 * pixel change to doScroll, and posts itself again until the scroller finishes.
 */
package com.taltaro.gao.viewhelper.datetimepicker;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler {
	final WheelView wheelView;

	WheelScrollHandler( WheelView wheelView1)
	{
		wheelView=wheelView1;
	}

	@Override
	public void handleMessage(Message message)
	{
		wheelView.scroller.computeScrollOffset();
		int currY = wheelView.scroller.getCurrY();
		// Positive when the scroll position decreased, e.g. a last value of 300 and a current
		// value of 280 give 20.
		int distance = wheelView.lastScrollY - currY;
		wheelView.lastScrollY = currY;
		if (distance != 0)
		{
			wheelView.doScroll(distance);
		}
		if (Math.abs(currY - wheelView.scroller.getFinalY()) < 1)
		{
			wheelView.scroller.getFinalY();
			wheelView.scroller.forceFinished(true);
		}
		if (!wheelView.scroller.isFinished())
		{
			wheelView.animationHandler.sendEmptyMessage(message.what);
		} else
		{
			// Message 0 ends by justifying the wheel, and any other value finishes scrolling.
			if (message.what == 0)
			{
				wheelView.justify();
			} else
			{
				wheelView.finishScrolling();
			}
		}
	}
}
