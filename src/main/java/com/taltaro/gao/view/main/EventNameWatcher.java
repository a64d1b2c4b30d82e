/*
 * Updates the event-name label's hint with the current length against 24 characters as the user
 * types, e.g. "活动名称 （5/24字）" after five characters.
 */
package com.taltaro.gao.view.main;

import android.text.Editable;
import android.text.TextWatcher;

class EventNameWatcher implements TextWatcher {
    final NGO_Add_Activity activity;

    EventNameWatcher(NGO_Add_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int nums = activity.nameEdit.getText().length();
        activity.nameLabel.setHint("活动名称 （" + nums + "/24字）");
        // Red applies only beyond 24 characters; exactly 24 leaves the color as it was.
        if (nums > 24) {
            activity.nameLabel.setHintTextColor(activity.getResources().getColor(R.color.red));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
