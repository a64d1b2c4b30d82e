/*
 * Sends a click on a comment row to the Comment_Detail_Adapter's joinClickListener, passing the
 * row position fixed when this listener was created.
 */
package com.taltaro.gao.view_model;

import android.view.View;

class CommentDetailClickListener implements View.OnClickListener {
    final Comment_Detail_Adapter commentDetailAdapter;
    final int position;

    CommentDetailClickListener(final Comment_Detail_Adapter comment_Detail_Adapter,int position) {
        super();
        this.commentDetailAdapter = comment_Detail_Adapter;
        this.position=position;
    }

    @Override
    public void onClick(View view) {
        // The listener is read from the adapter at click time, so one set after binding still gets
        // clicks; with none set the click does nothing.
        if (this.commentDetailAdapter.joinClickListener != null) {
            this.commentDetailAdapter.joinClickListener.comment_Detail_AdapterOnClickListener(position);
        }
    }
}
