/*
 * Keeps the host's tab row and its swipe-back edge in step with the page the pager has selected.
 */
package com.taltaro.gao.view.yun2;

import android.support.v4.view.ViewPager;

import com.taltaro.gao.net.AppConstants;

class CustomPageChangeListener implements ViewPager.OnPageChangeListener {
  final NGO_Package_CustomOne host;

  CustomPageChangeListener(NGO_Package_CustomOne paramNGO_Package_CustomOne) {
    host = paramNGO_Package_CustomOne;
  }

  public void onPageScrollStateChanged(int paramInt) {
  }

  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
  }

  public void onPageSelected(int paramInt) {
    if (host.navGroup != null) {
      // Uses the page index as a child index, so navGroup needs a child for each page; the click
      // makes the tab react as if it were tapped.
      host.navGroup.getChildAt(paramInt).performClick();
    }
    // wide swipe-back edge on the first page only
    switch (paramInt) {
      case 0:
        // Integer division runs before the multiply. For example, a 1080 px screen gives 1080/5*2
        // = 432 px here and 1080/100 = 10 px on other pages.
        host.getSwipeBackLayout().setEdgeSize(AppConstants.screenWidth / 5 * 2);
        break;
      default:
        host.getSwipeBackLayout().setEdgeSize(AppConstants.screenWidth / 100);
        break;
    }
  }
}
