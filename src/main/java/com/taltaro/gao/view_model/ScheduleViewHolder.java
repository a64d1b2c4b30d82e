package com.taltaro.gao.view_model;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds one schedule row's views, and every field is null until the adapter sets it. Fields
 * without a modifier are package-private, so only view_model classes can set them.
 */
public final class ScheduleViewHolder {

    final Package_Schedule_Fragement_Adapter scheduleAdapter;

    public ScheduleViewHolder(Package_Schedule_Fragement_Adapter package_Schedule_Fragement_Adapter) {
        super();
        this.scheduleAdapter = package_Schedule_Fragement_Adapter;
    }

    public ImageView coverView;
    public TextView titleView;
    public TextView statusView;
    public TextView dateView;
    public TextView locationView;
    TextView priceView;
    TextView countView;

    RelativeLayout infoLayout;
    RelativeLayout contentLayout;

    LinearLayout timeLayout;
    LinearLayout placeLayout;
    LinearLayout priceLayout;
    LinearLayout pictureLayout;
    LinearLayout footerLayout;

    Button starButton;
    Button commentButton;

    LinearLayout actionLayout;

    LinearLayout detailLayout;


}
