package com.taltaro.gao.view_model;

import android.widget.RatingBar;

import com.taltaro.gao.data_model.Service_Model;

/**
 * Keeps the stars picked in a row's inline star picker on that row's model, where the screen reads
 * them (getstargrade) when the grade is submitted.
 */
class ServiceGradeChangeListener implements RatingBar.OnRatingBarChangeListener {
    final Service_Model model;

    ServiceGradeChangeListener(Service_Model model) {
        this.model = model;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        model.setstargrade((int) rating);
    }
}
