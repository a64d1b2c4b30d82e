/*
 * Holds the single ImageView of a picture grid cell, with a final reference to its
 * Picture_Grid_Adapter.
 */
package com.taltaro.gao.view_model;

import android.widget.ImageView;

class PictureViewHolder {

    final Picture_Grid_Adapter pictureGridAdapter;

    PictureViewHolder(final Picture_Grid_Adapter picture_Grid_Adapter) {
        super();
        this.pictureGridAdapter = picture_Grid_Adapter;

    }

    public ImageView image;
}
