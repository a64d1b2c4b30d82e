/*
 * Holds the name TextView of a plain remind row, with a final reference to its Remind_Aadpter.
 */
package com.taltaro.gao.view_model;

import android.widget.TextView;

public class RemindSimpleViewHolder {

    final Remind_Aadpter remindAdapter;

    public RemindSimpleViewHolder(final Remind_Aadpter remind_Aadpter) {
        super();
        this.remindAdapter = remind_Aadpter;
    }

    public TextView name;

}
