/*
 * Caches one experience row's views: divider, avatar, left and right buttons with their layouts,
 * and count, name, time and title TextViews. It also keeps a final reference to its
 * Activity_Experience_Adapter.
 */
package com.taltaro.gao.view_model;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ExperienceViewHolder {

    final Activity_Experience_Adapter experienceAdapter;

    public ExperienceViewHolder(Activity_Experience_Adapter package_Experience_Adapter) {
        super();
        this.experienceAdapter = package_Experience_Adapter;
    }

    public View divider;
    public ImageView avatarView;
    public Button rightButton;
    public Button leftButton;
    public TextView countView;
    public TextView nameView;
    public TextView timeView;
    public TextView titleView;
    public LinearLayout rightLayout;
    public LinearLayout leftLayout;
}
