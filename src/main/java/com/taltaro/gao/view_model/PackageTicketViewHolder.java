/*
 * Holds a ticket row's name, price and status text views for its adapter.
 */
package com.taltaro.gao.view_model;

import android.widget.TextView;

class PackageTicketViewHolder {

    final NGO_Package_Ticket_Get1_Adapter adapter;

    PackageTicketViewHolder(NGO_Package_Ticket_Get1_Adapter adapter) {
        this.adapter = adapter;
    }

    public TextView nameText;
    public TextView priceText;
    public TextView statusText;

}
