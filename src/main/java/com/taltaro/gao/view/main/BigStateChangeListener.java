/*
 * Implements the pull-to-refresh state callback for the big main fragment. onStateChanged has an
 * empty body, so state and direction changes cause no action.
 */
package com.taltaro.gao.view.main;

import com.taltaro.gao.viewhelper.listview.PullToRefreshBase;
import com.taltaro.gao.viewhelper.listview.PullToRefreshBase.Mode;
import com.taltaro.gao.viewhelper.listview.PullToRefreshBase.State;
import com.taltaro.gao.viewhelper.listview.StateChangeListener;

class BigStateChangeListener implements StateChangeListener
{

	final Fragment_MainActivity_Big fragment;
	BigStateChangeListener(Fragment_MainActivity_Big b)
	{
		fragment=b;
	}
	@Override
	public void onStateChanged(PullToRefreshBase refreshView, State state,
			Mode direction)
	{
		
	}

}
