package com.taltaro.gao.view.common;

import com.taltaro.gao.viewhelper.listview.ListEventListener;

/**
 * Empty-list callback. It performs no action.
 */
class PictureGridEmptyListener implements ListEventListener {
	 final Common_Picture_Grid grid;

	 PictureGridEmptyListener(Common_Picture_Grid grid) {
		this.grid = grid;
	}

	@Override
	public void onEmpty() {
	}

}
