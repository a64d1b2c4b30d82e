/*
 * Hides the host's tool layout and background view when the hide animation ends. The value 8 is
 * View.GONE, so both stop taking space in the layout.
 */
package com.taltaro.gao.view.yun2;

import android.view.animation.Animation;

class HomeHideAnimListener implements Animation.AnimationListener {
  final NGO_Activity_Home host;

  HomeHideAnimListener(NGO_Activity_Home paramNGO_Activity_Home) {
    host = paramNGO_Activity_Home;
  }

  public void onAnimationEnd(Animation paramAnimation) {
    host.toolLayout.setVisibility(8);
    host.backgroundView.setVisibility(8);
  }

  public void onAnimationRepeat(Animation paramAnimation) {
  }

  public void onAnimationStart(Animation paramAnimation) {
  }
}
