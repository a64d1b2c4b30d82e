/*
 * Moves the tab indicator, the pager and the tab scroll to the checked tab. The checked id is used
 * both as a child index and as a page number, so each radio button's id must equal its position in
 * navGroup.
 */
package com.taltaro.gao.view.yun2;

import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
  final NGO_Package_CustomOne host;

  TabCheckedChangeListener(NGO_Package_CustomOne paramNGO_Package_CustomOne) {
    host = paramNGO_Package_CustomOne;
  }

  public void onCheckedChanged(RadioGroup paramRadioGroup,
          int paramInt) {
    // With a single tab nothing moves.
    if (host.navGroup.getChildCount() == 1) {
      return;
    }
    host.navGroup.check(paramInt);
    RadioButton localRadioButton_ = (RadioButton) host.navGroup.getChildAt(paramInt);
    // Slides the indicator from currentIndex, the left edge of the previously selected tab in
    // pixels, to the new tab's left edge. fillAfter keeps it there until the next change.
    TranslateAnimation localTranslateAnimation_ = new TranslateAnimation(host.currentIndex,
            localRadioButton_.getLeft(), 0.0F, 0.0F);
    localTranslateAnimation_.setInterpolator(new LinearInterpolator());
    localTranslateAnimation_.setDuration(300L);
    localTranslateAnimation_.setFillAfter(true);
    host.navIndicator.startAnimation(localTranslateAnimation_);
    // Saved after the animation is built, because the next change starts from this position.
    host.currentIndex = host.navGroup.getChildAt(paramInt).getLeft();
    host.viewPager.setCurrentItem(paramInt);
    // scroll so that the selected tab sits where the second tab starts
    if (paramInt > 0) {
      RadioButton localRadioButton2_ = (RadioButton) host.navGroup.getChildAt(paramInt);
      RadioButton localRadioButton3_ = (RadioButton) host.navGroup.getChildAt(1);
      int m = localRadioButton3_.getLeft();
      int n = localRadioButton2_.getLeft() - m;
      host.navScrollView.smoothScrollTo(n, 0);
    } else {
      RadioButton localRadioButton4_ = (RadioButton) host.navGroup.getChildAt(1);
      host.navScrollView.smoothScrollTo(0 - localRadioButton4_.getLeft(), 0);
    }
  }
}
