/*
 * Holds the name, date and time TextViews and the head ImageView of a remind row, with a final
 * reference to its Remind_Aadpter.
 */
package com.taltaro.gao.view_model;

import android.widget.ImageView;
import android.widget.TextView;

public class RemindViewHolder {

    final Remind_Aadpter remindAdapter;

    public RemindViewHolder(final Remind_Aadpter remind_Aadpter) {
        super();
        this.remindAdapter = remind_Aadpter;
    }

    public TextView name;
    public TextView date;
    public TextView time;
    public ImageView head;

}
