/*
 * Caches one news row's views, with a final reference to the Package_News_Adapter it was built
 * with.
 */
package com.taltaro.gao.view_model;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class NewsViewHolder {

    final Package_News_Adapter newsAdapter;

    public NewsViewHolder(Package_News_Adapter package_News_Adapter) {
        super();
        this.newsAdapter = package_News_Adapter;
    }

    /**
     * These four button and layout fields are package-private, so only code in this package can
     * set or read them, unlike the public fields below.
     */
    Button leftButton;
    LinearLayout leftLayout;
    LinearLayout rightLayout2;
    Button rightButton;

    public LinearLayout bottomLayout;
    public RelativeLayout infoLayout;
    public RelativeLayout rightLayout;
    public ImageView avatarView;
    public ImageView thumbView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView contentView;


}
