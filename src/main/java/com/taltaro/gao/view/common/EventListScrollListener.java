/*
 * When a touch on the fragment's scroll view is released, checks whether the view has reached the
 * bottom. If so, it reveals the next ten events, taking in-events first and followed events only
 * once every in-event is shown. It then refreshes the lists.
 */
package com.taltaro.gao.view.common;

import android.view.MotionEvent;
import android.view.View;

class EventListScrollListener implements View.OnTouchListener{

	final EventListFragment fragment;
	
	EventListScrollListener(EventListFragment f)
	{
		fragment=f;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_UP) {
			fragment.scrollY = fragment.scrollView.getScrollY();
			// The bottom is reached when the offset equals content height minus viewport height,
			// e.g. 1500 − 800 = 700.
			if (fragment.scrollY == fragment.eventsLayout.getHeight()
					- fragment.scrollView.getHeight()) {
				if (fragment.inEvents.size() < fragment.allInEvents.size()) {
					// load the next ten events after those already shown
					int start = fragment.inEvents.size();
					for (int i = start; i < start + 10; i++)
						if (i < fragment.allInEvents.size())
							fragment.inEvents.add(fragment.allInEvents.get(i));
						else
							break;
					fragment.page++;
					fragment.refreshLists();
				} else if (fragment.followEvents.size() < fragment.allFollowEvents
						.size()) {
					// With 10 of 25 shown, this adds indexes 10 to 19, and the next load adds 20
					// to 24.
					int start = fragment.followEvents.size();
					for (int i = start; i < start + 10; i++)
						if (i < fragment.allFollowEvents.size())
							fragment.followEvents
									.add(fragment.allFollowEvents.get(i));
						else
							break;
					fragment.page++;
					fragment.refreshLists();
				}
			}
		}
		// Returning false lets the ScrollView still receive the touch and scroll.
		return false;
	}


}
