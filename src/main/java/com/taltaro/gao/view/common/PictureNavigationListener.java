/*
 * Action bar drop-down listener that stores the chosen position as the grid's list index and
 * reloads the pictures for it. Returning false reports the selection as not handled.
 */
package com.taltaro.gao.view.common;

import android.app.ActionBar;

class PictureNavigationListener implements ActionBar.OnNavigationListener{
	final Common_Picture_Grid grid;

	 PictureNavigationListener(Common_Picture_Grid grid) {
		this.grid = grid;
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		grid.ListIndex = itemPosition;
		new PictureLoadTask(grid).execute();
			
		return false;
	}

}
