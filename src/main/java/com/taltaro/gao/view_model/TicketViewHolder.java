/*
 * Caches one ticket row's views, with a final reference to the Ticket_Adapter passed in.
 */
package com.taltaro.gao.view_model;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TicketViewHolder {

    final Ticket_Adapter ticketAdapter;

    public TicketViewHolder(Ticket_Adapter ticker_Adapter) {
        super();
        this.ticketAdapter = ticker_Adapter;
    }

    public ImageView imageView;
    public TextView dateView;
    public TextView priceView;
    public TextView countView;
    public TextView statusView;
    public TextView titleView;
    /**
     * The footer view, divider view and layout are package-private, unlike the public image and
     * text fields above.
     */
    View footerView;
    View dividerView;
    LinearLayout layout;
}
