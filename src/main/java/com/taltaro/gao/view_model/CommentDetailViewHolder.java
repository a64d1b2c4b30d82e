/*
 * Caches the avatar image and the count, name, time and content TextViews of one comment row, with
 * a final reference to its Comment_Detail_Adapter.
 */
package com.taltaro.gao.view_model;

import android.widget.ImageView;
import android.widget.TextView;

final class CommentDetailViewHolder {

    final Comment_Detail_Adapter commentDetailAdapter;


    CommentDetailViewHolder(final Comment_Detail_Adapter comment_Detail_Adapter) {
        super();
        this.commentDetailAdapter = comment_Detail_Adapter;
    }

    public ImageView avatarView;
    public TextView countView;
    public TextView nameView;
    public TextView timeView;
    public TextView contentView;

}
