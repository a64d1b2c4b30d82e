/*
 * Sends a click on a news row's comment button to the Package_News_Adapter's joinClickListener,
 * tagged R.id.btn_comment, with the position fixed at construction.
 */
package com.taltaro.gao.view_model;

import android.view.View;

import com.taltaro.gao.view.main.R;

class NewsCommentClickListener implements View.OnClickListener {
    final Package_News_Adapter newsAdapter;
    final int position;

    NewsCommentClickListener(final Package_News_Adapter package_News_Adapter, int position) {
        super();
        this.newsAdapter = package_News_Adapter;
        this.position = position;

    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time; when it is null, the click is ignored.
        if (this.newsAdapter.joinClickListener != null) {
            this.newsAdapter.joinClickListener.onItemClick(R.id.btn_comment, position);
        }
    }
}
