package com.taltaro.gao.view_model;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds two images and two texts per row, all null until the adapter assigns them.
 */
public final class CommonActivityPackageViewHolder {

    final Common_Activity_Package_Adapter commonActivityPackageAdapter;

    public CommonActivityPackageViewHolder(final Common_Activity_Package_Adapter package_experiencePackageAdapter) {
        super();
        this.commonActivityPackageAdapter = package_experiencePackageAdapter;
    }

    public ImageView iconView;
    public ImageView imageView;

    public TextView subtitleView;
    public TextView titleView;

    // The layout's own params, for a row that shows the name and the photo again.
    ViewGroup.LayoutParams imageParams, titleParams, subtitleParams;

}
