/*
 * Caches one main list item's views: root layout, name, status, time, place, price and count
 * TextViews, a divider and a RoundProgressBar. It also keeps a final reference to its
 * Snyc_MainActivity_Big_Adapter.
 */
package com.taltaro.gao.view_model;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaro.gao.viewhelper.mywidget.RoundProgressBar;

public final class MainBigViewHolder {

    final Snyc_MainActivity_Big_Adapter mainBigAdapter;

    public MainBigViewHolder(Snyc_MainActivity_Big_Adapter package_Experience_Adapter) {
        super();
        this.mainBigAdapter = package_Experience_Adapter;
    }

    public RelativeLayout rootLayout;
    public TextView nameView;
    public TextView statusView;
    public TextView timeView;
    public TextView placeView;
    public TextView priceView;
    public TextView countView;
    public View divider;

    public RoundProgressBar progressBar;
}
