/*
 * Recomputes the remaining count after every edit from the activity's input field, not from the
 * Editable passed in.
 */
package com.taltaro.gao.view.main;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows in the feedback screen's indicator how many characters of the limit are left, the way the
 * other text screens count (TextLimitController, 140).
 */
class ContentTextWatcher implements TextWatcher {
    static final int MAX_LENGTH = 140;
    final NGO_FeedBack activity;

    ContentTextWatcher(NGO_FeedBack activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int remaining = MAX_LENGTH - activity.contentInput.getText().length();
        // Clamped at 0: 100 characters show 40 and 150 show 0. Appending "" makes a string, since
        // setText with an int would look up a resource.
        activity.indicatorView.setText((remaining < 0 ? 0 : remaining) + "");
    }
}
