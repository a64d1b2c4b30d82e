/*
 * When the animation it listens to finishes, sets the host's tool layout and background view to
 * visibility 8 (View.GONE); the start and repeat events are ignored.
 */
package com.taltaro.gao.view.yun2;

import android.view.animation.Animation;

class HomeHideAnimListenerB implements Animation.AnimationListener {
  final NGO_Activity_Home host;

  HomeHideAnimListenerB(NGO_Activity_Home paramNGO_Activity_Home) {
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
