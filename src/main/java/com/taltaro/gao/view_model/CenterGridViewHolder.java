/*
 * Holds the title view of one grid cell, with a final reference to the Center_Grid_Adapter passed
 * in.
 */
package com.taltaro.gao.view_model;

import android.widget.TextView;

class CenterGridViewHolder {

    final Center_Grid_Adapter centerGridAdapter;

    CenterGridViewHolder(final Center_Grid_Adapter center_Grid_Adapter) {
        super();
        this.centerGridAdapter = center_Grid_Adapter;
    }

    public TextView titleView;

}
