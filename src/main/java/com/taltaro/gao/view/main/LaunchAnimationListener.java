/*
 * When the launch animation ends, starts MainActivity1 with first_in set to true and finishes the
 * launch screen, so back does not return to it.
 */
package com.taltaro.gao.view.main;

import android.content.Intent;
import android.view.animation.Animation;

class LaunchAnimationListener implements Animation.AnimationListener {
    final NGO_Launch launchActivity;

    LaunchAnimationListener(NGO_Launch launchActivity) {
        this.launchActivity = launchActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Intent mintent = new Intent(launchActivity, MainActivity1.class);
        mintent.putExtra("first_in", true);
        launchActivity.startActivity(mintent);
        launchActivity.finish();
        // The transition override comes right after startActivity and finish, which is where the
        // platform applies it to this switch.
        launchActivity.overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
