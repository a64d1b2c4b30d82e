/*
 * Opens NGO_Subject_Theme for the grid cell tapped in Fragment_Find. The cell's supplier id and
 * name are passed as the eventsSubjectId and subjectName extras, then the slide-in transition is
 * applied on the host activity.
 */
package com.taltaro.gao.view.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.taltaro.gao.data_model.Center_Mode;
import com.taltaro.gao.view.yun2.NGO_Subject_Theme;

class FindItemClickListener implements AdapterView.OnItemClickListener {
    final Fragment_Find fragment;

    FindItemClickListener(Fragment_Find fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes fragment.gridlist directly, so the grid must show the same items in the
        // same order as that list.
        Center_Mode mode = (Center_Mode) fragment.gridlist.get(position);
        Intent iIndex = new Intent(fragment.mcontext, NGO_Subject_Theme.class);
        iIndex.putExtra("eventsSubjectId", mode.getSupplyerId());
        iIndex.putExtra("subjectName", mode.getSupplyerName());
        fragment.startActivity(iIndex);
        fragment.mactivity.overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
    }
}
