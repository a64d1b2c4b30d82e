/*
 * Maps the checked radio button in NGO_Add_Activity's type group to a string code from "1" to "6"
 * stored in eventType; e.g. rb3 gives "3".
 */
package com.taltaro.gao.view.main;

import android.widget.RadioGroup;

class RadioGroupListener implements RadioGroup.OnCheckedChangeListener {
    final NGO_Add_Activity activity;

    RadioGroupListener(NGO_Add_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id, such as -1 when the check is cleared, leaves eventType unchanged.
        switch (checkedId) {
            case R.id.rb1:
                activity.eventType = "1";
                break;
            case R.id.rb2:
                activity.eventType = "2";
                break;
            case R.id.rb3:
                activity.eventType = "3";
                break;
            case R.id.rb4:
                activity.eventType = "4";
                break;
            case R.id.rb5:
                activity.eventType = "5";
                break;
            case R.id.rb6:
                activity.eventType = "6";
                break;
        }
    }
}
