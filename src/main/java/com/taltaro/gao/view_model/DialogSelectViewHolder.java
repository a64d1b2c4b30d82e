/*
 * Holds the single TextView of one selection dialog row, with a final reference to its
 * Dialog_Select_Adapter.
 */
package com.taltaro.gao.view_model;

import android.widget.TextView;

public final class DialogSelectViewHolder {


    final Dialog_Select_Adapter dialogSelectAdapter;

    public DialogSelectViewHolder(final Dialog_Select_Adapter dialog_Select_Adapter) {
        super();
        this.dialogSelectAdapter = dialog_Select_Adapter;
    }


    public TextView textView;

}
