/*
 * Runs a request with one parameter map through HttpUtils2.getWithCookie off the main thread. The
 * body is delivered to a PostMapListener on the main thread. The optional progress bar appears as
 * soon as the task is built and hides when the result arrives.
 */
package com.taltaro.gao.net;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import java.util.Map;

public class PostMapListenerTask extends AsyncTask<Void, Void, String> {
	private Map<String, String> params;
	private Context context;
	private String url = "";
	private ProgressBar progressBar;
	private PostMapListener listener;

	public PostMapListenerTask(Map<String, String> params, String url,
			PostMapListener listener, Context context,
			ProgressBar progressBar) {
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
		String response = HttpUtils2.getWithCookie(url, params, context);
		// A null reply becomes an empty string, so the listener never receives null.
		if (response == null) {
			return "";
		}
		return response;
	}

	protected void onResult(String output) {
		super.onPostExecute(output);

		if (progressBar != null)
			progressBar.setVisibility(View.GONE);

		// The same params map is handed back with the result, which is not logged here.
		this.listener.onResult(output, params);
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
