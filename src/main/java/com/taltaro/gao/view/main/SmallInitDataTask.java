/*
 * Runs fragment.initData off the UI thread. On completion it rebuilds the list adapter if that
 * succeeded, or hides the wait overlay if it threw.
 */
package com.taltaro.gao.view.main;

import android.os.AsyncTask;
import android.view.View;

class SmallInitDataTask extends AsyncTask<Void, String, String>
{
	final Fragment_MainActivity_Small fragment;
	
	SmallInitDataTask(Fragment_MainActivity_Small f)
	{
		fragment=f;
	}
	protected String loadData(Void... params)
	{
		String result = "false";
		// Exceptions from initData are discarded and appear only as the result "false".
		try
		{
			fragment.initData();
			result = "true";
		} catch (Exception e)
		{
		}
		return result;
	}
	protected void onDataLoaded(String result)
	{
		super.onPostExecute(result);
		if (result.equals("true"))
		{
			fragment.setAdapter();
		} else
		{
			fragment.rl_wait.setVisibility(View.GONE);
		}
	}
	@Override
	protected String doInBackground(Void ... params)
	{
		return loadData(params);
	}
	@Override
	protected void onPostExecute(String result)
	{
		onDataLoaded(result);
	}

}
