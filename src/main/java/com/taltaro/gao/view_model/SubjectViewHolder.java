package com.taltaro.gao.view_model;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the logo, name, distance and event count of a Find_Detail_Adapter row.
 */
final class SubjectViewHolder {

    final Find_Detail_Adapter findDetailAdapter;

    SubjectViewHolder(final Find_Detail_Adapter find_Detail_Adapter) {
        super();
        this.findDetailAdapter = find_Detail_Adapter;
    }

    public ImageView head;
    public TextView name;
    public TextView timePosition;
    public TextView eventCount;
}
