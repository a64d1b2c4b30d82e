/*
 * Holds the TextView and one extra View of a share dialog item, with a final reference to its
 * Dialog_Share_Adapter.
 */
package com.taltaro.gao.view_model;

import android.view.View;
import android.widget.TextView;

class DialogShareViewHolder {

    final Dialog_Share_Adapter dialogShareAdapter;

    DialogShareViewHolder(final Dialog_Share_Adapter dialog_Share_Adapter) {
        super();
        this.dialogShareAdapter = dialog_Share_Adapter;
    }

    public TextView textView;
    public View view;

}
