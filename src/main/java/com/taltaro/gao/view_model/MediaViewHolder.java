/*
 * Caches one media row's views: avatar, name, info layout, title, time and divider, with a final
 * reference to the Package_Media_Adapter passed in.
 */
package com.taltaro.gao.view_model;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class MediaViewHolder {

    final Package_Media_Adapter mediaAdapter;

    public MediaViewHolder(Package_Media_Adapter media_Adapter) {
        super();
        this.mediaAdapter = media_Adapter;
    }

    public ImageView avatarView;
    public TextView nameView;
    public RelativeLayout infoLayout;
    public TextView titleView;
    public TextView timeView;
    public View divider;
}
