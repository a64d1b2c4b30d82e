/*
 * Relays ViewPager events to PagerSlidingTabStrip, keeping the tab row scrolled to follow the
 * pager and the active tab highlighted. Every event is also forwarded to the strip's optional
 * delegate listener. On page selection, strip.page picks how the host activity's edge gesture is
 * adjusted: the sliding menu's touch mode, or the swipe-back edge size. Some modes also refresh
 * the adapter's page. The casts assume the activity and adapter types match the mode.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.taltaro.gao.SwipeBackLayout.SwipeBackActivity;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.slidingmenu.lib.app.SlidingFragmentActivity;
import com.taltaro.gao.view.common.NameCardPagerAdapter;
import com.taltaro.gao.view.main.MainPagerAdapter;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final PagerSlidingTabStrip strip;

	TabPageChangeListener(PagerSlidingTabStrip strip) {
		this.strip = strip;
	}

	public void onPageScrollStateChanged(int state) {
		Log.d("滑动", "onPageScrollStateChanged");
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			// When scrolling stops, this snaps the tab row to the current tab with no offset.
			strip.scrollToChild(strip.pager.getCurrentItem(), 0);
		}

		// 调用代理回调
		if (strip.delegatePageListener != null) {
			strip.delegatePageListener.onPageScrollStateChanged(state);
		}
	}

	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		Log.d("滑动","onPageScrolled");
		strip.currentPosition = position;
		strip.currentPositionOffset = positionOffset;
		
		// The offset is a fraction of the current tab's width. For example, 0.5 × 200 px scrolls
		// 100 px past the tab.
		strip.scrollToChild(position,
				(int) (positionOffset * strip.tabsContainer.getChildAt(position).getWidth()));

		strip.invalidate();

		if (strip.delegatePageListener != null) {
			strip.delegatePageListener.onPageScrolled(position, positionOffset,
					positionOffsetPixels);
		}
	}

	public void onPageSelected(int position) {
		// The active tab is updated only when tabSwitch is set; the delegate and mode handling run
		// regardless.
		if (strip.tabSwitch)
			strip.updateActivateTab(position);
		
		Log.d("滑动","onPageSelected");
		if (strip.delegatePageListener != null) {
			strip.delegatePageListener.onPageSelected(position);
		}
		
		if(strip.page == strip.ACTIVITY)
		{
			// Page 0 gets touch mode 1, and every other page gets mode 2.
			switch (position) {
			case 0:
				((SlidingFragmentActivity) strip.mactivity).getSlidingMenu()
						.setTouchModeAbove(1);
				break;
			default:
				((SlidingFragmentActivity) strip.mactivity).getSlidingMenu()
						.setTouchModeAbove(2);
				break;
			}
			
			MainPagerAdapter mene = (MainPagerAdapter) strip.pager.getAdapter();
			mene.refreshPage(position);
		}
		else if(strip.page == strip.CARD)
		{
			NameCardPagerAdapter mene = (NameCardPagerAdapter) strip.pager.getAdapter();
			mene.refreshPage(position);
			
			switch (position) {
			// Only page 0 keeps the swipe-back edge; other pages set it to 0.
			case 0:
				((SwipeBackActivity) strip.mactivity).getSwipeBackLayout().setEdgeSize(AppConstants.edgeSize);
				break;
			default:
				((SwipeBackActivity) strip.mactivity).getSwipeBackLayout().setEdgeSize(0);
				break;
			}
		}
		else if(strip.page == strip.Schedual)
		{	
			switch (position) {
			case 0:
				((SwipeBackActivity) strip.mactivity).getSwipeBackLayout().setEdgeSize(AppConstants.edgeSize);
				break;
			default:
				((SwipeBackActivity) strip.mactivity).getSwipeBackLayout().setEdgeSize(0);
				break;
			}
		}
	}

}
