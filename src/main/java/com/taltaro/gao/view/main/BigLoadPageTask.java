/*
 * Handles both paging and refresh for the big main fragment after a 1.5-second pause. While
 * topReflas is false, it copies the next pageSize slice of dataList into homeDateList; otherwise
 * it requests all recommended events again. onLoadDone ends the list's refresh state, restores
 * topReflas to true and redraws when the result is "true".
 */
package com.taltaro.gao.view.main;

import android.os.AsyncTask;

import com.taltaro.gao.net.EventApiClient;

class BigLoadPageTask extends AsyncTask<Void, Void, String>
{
	final Fragment_MainActivity_Big fragment;

	BigLoadPageTask(Fragment_MainActivity_Big b)
	{
		fragment = b;
	}

	protected String loadNextPage(Void... params)
	{
		try
		{
			Thread.sleep(1500);
			// totalPage rounds up. For example, 25 items with pageSize 10 give 25 % 10 = 5, so 25
			// / 10 + 1 = 3 pages, while 20 items give exactly 2.
			if ((fragment.dataList.size()) % fragment.pageSize == 0)
			{
				fragment.totalPage = fragment.dataList.size() / fragment.pageSize;
			} else
			{
				fragment.totalPage = fragment.dataList.size() / fragment.pageSize + 1;
			}
			if (!fragment.topReflas)
			{
				// When every page is already shown (pageIndex >= totalPage), nothing is appended
				// and the adapter is not rebuilt.
				if (!(fragment.pageIndex < fragment.totalPage))
				{
					return "false";
				}
				fragment.pageIndex++;
				int maxIndex = 0;
				// The end index is capped at the list size. Going from pageIndex 2 to 3 with 25
				// items gives maxIndex min(30, 25) = 25, so indices 20 to 24 are appended.
				if (fragment.dataList.size() >= fragment.pageIndex * fragment.pageSize)
				{
					maxIndex = fragment.pageIndex * fragment.pageSize;
				} else
				{
					maxIndex = fragment.dataList.size();
				}
				for (int i = (fragment.pageIndex - 1) * fragment.pageSize; i < maxIndex; i++)
				{
					fragment.homeDateList.add(fragment.dataList.get(i));
				}
				
			} else
			{
				// loading_type 2 is set before the request so the reply is handled as a reload
				// kind 2.
				fragment.loading_type = 2;
				fragment.hrl = new EventApiClient(fragment.mcontext, fragment.replyAs(2), null);
				fragment.hrl.loadAllRecommendEvents(fragment.version);
			}
		} catch (InterruptedException e)
		{
		}
		return "true";
	}

	protected void onLoadDone(String result)
	{
		super.onPostExecute(result);
		fragment.list.onRefreshComplete();
		// Resetting topReflas makes the next run a server refresh unless a load-more clears it
		// again.
		fragment.topReflas = true;
		if (result.equals("true"))
		{
			fragment.setAdapter();
		}
	}

	@Override
	protected String doInBackground(Void... params)
	{
		return loadNextPage(params);
	}

	@Override
	protected void onPostExecute(String result)
	{
		onLoadDone(result);
	}

}
