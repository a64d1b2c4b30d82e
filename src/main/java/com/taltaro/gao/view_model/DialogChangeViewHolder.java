/*
 * Caches one dialog row's views: a CircularImage avatar, name, title and subtitle TextViews and a
 * CheckBox, with a final reference to the Dialog_Change_Adapter given to the constructor.
 */
package com.taltaro.gao.view_model;

import android.widget.CheckBox;
import android.widget.TextView;

import com.taltaro.gao.viewhelper.mywidget.CircularImage;

public final class DialogChangeViewHolder {

    final Dialog_Change_Adapter dialogChangeAdapter;

    public DialogChangeViewHolder(final Dialog_Change_Adapter dialog_Change_Adapter) {
        super();
        this.dialogChangeAdapter = dialog_Change_Adapter;
    }


    public CircularImage avatarView;
    public TextView nameView;
    public TextView titleView;
    public TextView subtitleView;
    public CheckBox checkBox;

}
