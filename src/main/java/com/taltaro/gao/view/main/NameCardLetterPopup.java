/*
 * Shows the letter touched on the name-card pinyin index bar in a centered popup and scrolls
 * NameCardListFragment's expandable list to that letter's group. The popup lives from the first
 * change until release; it is then dismissed and dropped, so the next change creates it again.
 */
package com.taltaro.gao.view.main;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltaro.gao.util.ScreenUtil;
import com.taltaro.gao.view_model.Fragment_NameCardList_Adapter;
import com.taltaro.gao.viewhelper.pinyin.OnLetterChangedListener;

class NameCardLetterPopup implements OnLetterChangedListener {
    final NameCardListFragment owner;
    TextView contentView;
    PopupWindow popup;
    View itemView;

    NameCardLetterPopup(NameCardListFragment owner) {
        this.owner = owner;
        itemView = LayoutInflater.from(owner.context).inflate(R.layout.cardlist7_alert_item, null);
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
        Fragment_NameCardList_Adapter adapter = owner.adapter;
        if (adapter == null) {
            // Builds a lookup-only adapter from owner.friends if none exists, so the group lookup
            // always has an adapter.
            adapter = new Fragment_NameCardList_Adapter(owner.context, owner.friends);
        }
        int index = adapter.getAssort().getGroups().indexOfKey(letters);
        // When no group has the letter, the list stays put but the popup still shows it.
        if (index != -1) {
            owner.expandableListView.setSelectedGroup(index);
        }
        if (popup != null) {
            contentView.setText(letters);
        } else {
            popup = new PopupWindow(itemView, ScreenUtil.dpToPx(owner.context, 60.0), ScreenUtil.dpToPx(owner.context, 60.0), false);
            popup.showAtLocation(owner.activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
        contentView.setText(letters);
    }

}
