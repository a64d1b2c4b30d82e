/*
 * On a load-more gesture, this only sets the small fragment's topReflas to false and starts no
 * page load.
 */
package com.taltaro.gao.view.main;

import com.taltaro.gao.viewhelper.listview.LoadMoreListener;

class SmallLoadMoreListener implements LoadMoreListener
{
	final Fragment_MainActivity_Small fragment;
	SmallLoadMoreListener(Fragment_MainActivity_Small f)
	{
		fragment=f;
	}
	@Override
	public void onLoadMore()
	{
		fragment.topReflas=false;
	}

}
