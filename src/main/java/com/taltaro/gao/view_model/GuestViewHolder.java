package com.taltaro.gao.view_model;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches one guest row's views, with a final reference to the Package_Guests_Adapter it was built
 * with.
 */
public final class GuestViewHolder {

    final Package_Guests_Adapter guestsAdapter;

    public GuestViewHolder(Package_Guests_Adapter guests_Adapter) {
        super();
        this.guestsAdapter = guests_Adapter;
    }

    /**
     * The content and info layouts are separate click areas, matching the two guest click
     * listeners that report R.id.rl_content and R.id.rl_info.
     */
    public ImageView avatarView;
    public TextView nameView;
    public TextView countView;
    public LinearLayout bottomLayout;
    public RelativeLayout contentLayout;
    public RelativeLayout infoLayout;
    public TextView phoneView;

}
