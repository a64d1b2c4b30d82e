/*
 * Runs a request with a list of parameter maps through HttpUtils2.getWithParamList off the main
 * thread. The body is delivered to a ListDataCallback on the main thread. The optional progress
 * bar appears as soon as the task is built and hides when the result arrives.
 */
package com.taltaro.gao.net;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.taltaro.gao.util.DebugLog;

import java.util.List;
import java.util.Map;

public class GetListTask extends AsyncTask<Void, Void, String> {
	private List<Map<String, String>> params;
	private Context context;
	private String url = "";
	private ProgressBar progressBar;
	private ListDataCallback listener;

	public GetListTask(List<Map<String, String>> params, String url,
			ListDataCallback listener, Context context, ProgressBar progressBar) {
		this.params = params;
		this.listener = listener;
		this.url = url;
		this.context = context;
		this.progressBar = progressBar;
		if (this.progressBar != null)
			this.progressBar.setVisibility(View.VISIBLE);

	}

	protected String fetch(Void... arg0) {

		// 向服务器提交数据
		String response = HttpUtils2.getWithParamList(url, params, context);
		// A null reply becomes an empty string, so the callback never receives null.
		if (response == null) {
			return "";
		}
		return response;
	}

	protected void onResult(String output) {
		super.onPostExecute(output);

		if (progressBar != null)
			progressBar.setVisibility(View.GONE);
		DebugLog.log("reslut==" + output);
		// The original params list is passed back with the result.
		this.listener.onDataLoaded_List(output, params);
	}

	@Override
	protected String doInBackground(Void... value) {
		return fetch(value);
	}

	@Override
	protected void onPostExecute(String output) {
		onResult(output);
	}
}
