/*
 * Removes the host's info scroll view from the layout (visibility 8, View.GONE) only when its hide
 * animation ends, so the view stays visible while the animation plays.
 */
package com.taltaro.gao.view.yun2;

import android.view.animation.Animation;

class InfoHideAnimListener implements Animation.AnimationListener {
  final NGO_Downloaded_Package host;

  InfoHideAnimListener(NGO_Downloaded_Package paramNGO_Downloaded_Package) {
    host = paramNGO_Downloaded_Package;
  }

  public void onAnimationEnd(Animation paramAnimation) {
    host.sv_info.setVisibility(8);
  }

  public void onAnimationRepeat(Animation paramAnimation) {
  }

  public void onAnimationStart(Animation paramAnimation) {
  }
}
