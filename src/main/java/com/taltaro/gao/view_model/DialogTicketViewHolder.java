/*
 * Holds the title and subtitle TextViews of one ticket dialog row, with a final reference to its
 * Dialog_Ticket_Adapter.
 */
package com.taltaro.gao.view_model;

import android.widget.TextView;

public final class DialogTicketViewHolder {


    final Dialog_Ticket_Adapter dialogTicketAdapter;

    public DialogTicketViewHolder(final Dialog_Ticket_Adapter dialog_ticket_adapter) {
        super();
        this.dialogTicketAdapter = dialog_ticket_adapter;
    }


    public TextView titleView;
    public TextView subtitleView;

}
