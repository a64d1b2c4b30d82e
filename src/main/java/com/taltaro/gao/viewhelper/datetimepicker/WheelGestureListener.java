/*
 * Turns touch gestures into wheel motion. A down stops a running scroll, a drag moves the wheel by
 * the finger distance, and a fling starts the scroller and the message loop run by
 * WheelScrollHandler.
 */
package com.taltaro.gao.viewhelper.datetimepicker;

import android.view.GestureDetector;
import android.view.MotionEvent;

// 手势监听
class WheelGestureListener extends
		GestureDetector.SimpleOnGestureListener {
	final WheelView wheelView;

	WheelGestureListener( WheelView wheelView1)
	{
		wheelView=wheelView1;
	}

	@Override
	public boolean onDown(MotionEvent motionevent)
	{
		if (wheelView.isScrollingPerformed)
		{
			wheelView.scroller.forceFinished(true);
			wheelView.clearMessages();
			return true;
		} else
		{
			return false;
		}
	}

	@Override
	public boolean onFling(MotionEvent motionevent,
			MotionEvent motionevent1, float f, float f1)
	{
		// Absolute pixel position of the wheel, which the handler measures each scroll step from.
		wheelView.lastScrollY = wheelView.currentItem * wheelView.getItemHeight() + wheelView.scrollingOffset;
		int maxParam; // 最大值
		int minParam;
		// 判断滚动类型
		if (wheelView.isCyclic)
		{
			// Cyclic wheels may fling across the whole int range, while other wheels stop between
			// 0 and the items' total height.
			maxParam = 0x7fffffff;
		} else
		{
			maxParam = wheelView.adapter.getItemsCount() * wheelView.getItemHeight();
		}
		int step = maxParam;
		if (wheelView.isCyclic)
		{
			minParam = -step;
		} else
		{
			minParam = 0;
		}
		// The velocity is negated, cast, then halved, e.g. an f1 of -3001 gives 1500.
		wheelView.scroller.fling(0, wheelView.lastScrollY, 0, (int) (-f1) / 2, 0, 0, minParam,
				step);
		// Message 0 makes the handler justify the wheel once the fling ends.
		wheelView.setNextMessage(0);
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent motionevent,
			MotionEvent motionevent1, float f, float f1)
	{
		wheelView.startScrolling();
		wheelView.doScroll((int) (-f1));
		return true;
	}
}
