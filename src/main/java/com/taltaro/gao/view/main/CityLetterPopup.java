/*
 * Shows the letter picked on the pinyin index bar in a small centered popup and scrolls the
 * NGO_City expandable list to that letter's group. The popup is created on the first
 * onLetterChanged after a release. It is reused for later letters until onLetterReleased dismisses
 * it and clears the field, so the next change builds a new one.
 */
package com.taltaro.gao.view.main;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltaro.gao.util.ScreenUtil;
import com.taltaro.gao.viewhelper.pinyin.LetterIndexListener;

class CityLetterPopup implements LetterIndexListener {
    final NGO_City city;
    TextView contentView;
    PopupWindow popup;
    View itemView;

    CityLetterPopup(NGO_City city) {
        this.city = city;
        itemView = LayoutInflater.from(this.city).inflate(R.layout.cardlist7_alert_item, null);
        contentView = (TextView) itemView.findViewById(R.id.content);
    }

    @Override
    public void onLetterReleased() {
        if (popup != null) {
            popup.dismiss();
        }
        popup = null;
    }

    @Override
    public void onLetterChanged(String letters) {
        // Before the adapter exists the whole call is ignored, so no popup appears either.
        if (city.adapter != null) {
            int index = city.adapter.getAssort().getGroups().indexOfKey(letters);
            // A lookup result of -1 leaves the list where it is, but the popup still shows the
            // letter.
            if (index != -1) {
                city.eListView.setSelectedGroup(index);
            }
            if (popup != null) {
                contentView.setText(letters);
            } else {
                popup = new PopupWindow(itemView, ScreenUtil.dpToPx(city, 60.0), ScreenUtil.dpToPx(city, 60.0), false);
                popup.showAtLocation(city.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
            contentView.setText(letters);
        }
    }
}
