/*
 * Caches the avatar image and the name and title TextViews of one name card row, with a final
 * reference to its Common_NameCard_Adapter.
 */
package com.taltaro.gao.view_model;

import android.widget.ImageView;
import android.widget.TextView;

final class CommonNameCardViewHolder {

    final Common_NameCard_Adapter commonNameCardAdapter;

    CommonNameCardViewHolder(final Common_NameCard_Adapter common_NameCard_Adapter) {
        super();
        this.commonNameCardAdapter = common_NameCard_Adapter;
    }


    public ImageView avatarView;
    public TextView nameView;
    public TextView titleView;

}
