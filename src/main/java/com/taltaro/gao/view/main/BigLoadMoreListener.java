/*
 * On a load-more gesture, clears topReflas so the BigLoadPageTask it starts appends the next local
 * page instead of reloading from the server.
 */
package com.taltaro.gao.view.main;

import com.taltaro.gao.viewhelper.listview.LoadMoreListener;

class BigLoadMoreListener implements LoadMoreListener
{
	final Fragment_MainActivity_Big fragment;
	BigLoadMoreListener(Fragment_MainActivity_Big b)
	{
		fragment=b;
	}
	@Override
	public void onLoadMore()
	{
		fragment.topReflas=false;
		new BigLoadPageTask(fragment).execute();
	}

}
