/*
 * Callback that takes the int a comment row click reports.
 */
package com.taltaro.gao.view_model;

public interface CommentDetailItemClickListener {
    public void comment_Detail_AdapterOnClickListener(int commenttId);
}
