/*
 * Caches the count, title and subtitle TextViews of one list row, with a final reference to the
 * Center_List_Adapter it was built with.
 */
package com.taltaro.gao.view_model;

import android.widget.TextView;

final class CenterListViewHolder {

    final Center_List_Adapter centerListAdapter;

    CenterListViewHolder(final Center_List_Adapter center_List_Adapter) {
        super();
        this.centerListAdapter = center_List_Adapter;
    }

    public TextView countView;
    public TextView titleView;
    public TextView subtitleView;
}
