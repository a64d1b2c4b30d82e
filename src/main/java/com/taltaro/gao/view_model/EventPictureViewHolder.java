package com.taltaro.gao.view_model;

import android.widget.ImageView;

/**
 * Holds the one picture of an EventPicture_Adapter cell.
 */
final class EventPictureViewHolder {

    final EventPicture_Adapter eventPictureAdapter;

    EventPictureViewHolder(final EventPicture_Adapter eventPicture_Adapter) {
        super();
        this.eventPictureAdapter = eventPicture_Adapter;
    }

    public ImageView image;
}
