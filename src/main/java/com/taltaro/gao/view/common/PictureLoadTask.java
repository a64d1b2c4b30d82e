/*
 * Background task that picks one of three image requests from the grid screen's isInitial and
 * isReflesh flags. When it finishes, it marks the grid as initialized and ends the pull-to-refresh
 * animation.
 */
package com.taltaro.gao.view.common;

import android.os.AsyncTask;
import android.view.View;

import com.taltaro.gao.net.EventApiClient;

class PictureLoadTask extends AsyncTask<Void, Void, String> {
	
	final Common_Picture_Grid grid;

	 PictureLoadTask(Common_Picture_Grid grid) {
		this.grid = grid;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
		// First run: load the wall info, wait 100 ms, then request node images. Schedual screens
		// use a new client and photoNodeID; other screens send no node filter.
		if(!grid.isInitial && !grid.isReflesh){
			
			grid.hrl.loadEventImageWallInfo(grid.eventid,
						"");
				Thread.sleep(100);
				if ("schedual".equals(grid.type)) {
				
					grid.hrl = new EventApiClient(grid,grid, null);
					grid.hrl
							.loadEventImageNodeImages(grid.eventid,
									grid.photoNodeID, null,
									"before", "100");
				} else {

					grid.hrl
							.loadEventImageNodeImages(grid.eventid,
									"", "",
									"before", "100");
				}
		}
		else if(!grid.isReflesh){
			// An id of "0" in the selected list slot means no node filter, so it is sent as an
			// empty string.
			if(grid.EventIddata.get(grid.ListIndex).equals("0"))
			grid.hrl
			.loadEventImageNodeImages(grid.eventid, "", "",
					"before", "100");
			else 
			grid.hrl
			.loadEventImageNodeImages(grid.eventid, grid.EventIddata.get(grid.ListIndex),
					null, "before", "100");
		}
		else if(grid.isReflesh && grid.imageID.size() > 0)
			grid.hrl
					.loadEventImageNodeImages(grid.eventid,"0".equals(grid.EventIddata.get(grid.ListIndex)) ? "" : grid.EventIddata.get(grid.ListIndex) , grid.imageID.get(grid.imageID
							.size() - 1), "after", "100");
		}catch (InterruptedException e) {
			grid.rl_wait.setVisibility(View.GONE);
		}
		// The result is always "true". When refreshing with no image ids loaded yet, no request is
		// sent at all.
		return "true";
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Setting isInitial here sends every later run to the second or third branch.
		grid.isInitial = true;
		grid.grid.onRefreshComplete();
		
	}

	
}
