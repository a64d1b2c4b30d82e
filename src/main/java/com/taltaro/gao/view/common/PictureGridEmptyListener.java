/*
 * Implements LoadMoreListener with an empty onLoadMore, so reaching the end of the grid requests
 * nothing more.
 */
package com.taltaro.gao.view.common;

import com.taltaro.gao.viewhelper.listview.LoadMoreListener;

/**
 * Last-item callback. It performs no action.
 */
class PictureGridEmptyListener implements LoadMoreListener {
	 final Common_Picture_Grid grid;

	 PictureGridEmptyListener(Common_Picture_Grid grid) {
		this.grid = grid;
	}

	@Override
	public void onLoadMore() {
	}

}
