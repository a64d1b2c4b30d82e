package com.taltaro.gao.view_model;

import android.view.View;
import android.widget.TextView;

/**
 * Holds the icon and name of a Downloaded_Package_Adapter cell.
 */
final class FoodViewHolder {

    final Downloaded_Package_Adapter downloadedPackageAdapter;

    FoodViewHolder(final Downloaded_Package_Adapter downloaded_Package_Adapter) {
        super();
        this.downloadedPackageAdapter = downloaded_Package_Adapter;
    }

    public View image;
    public TextView name;
}
