package com.taltaro.gao.view_model;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Caches one subject event row's views: image, place, time, price, title and count TextViews and a
 * RatingBar. It also keeps a final reference to its Subject_Event_Adapter.
 */
public final class SubjectEventViewHolder {

    final Subject_Event_Adapter subjectEventAdapter;

    public SubjectEventViewHolder(Subject_Event_Adapter subject_Event_Adapter) {
        super();
        this.subjectEventAdapter = subject_Event_Adapter;
    }

    public ImageView imageView;

    public TextView placeView;
    public TextView timeView;
    public TextView priceView;
    public TextView titleView;
    public TextView countView;
    public RatingBar ratingBar;

}
