/*
 * Parses an HTTP reply as JSON and puts its commentNumber value on the comment button of the
 * adapter's holder. A malformed reply only prints the stack trace and leaves the label unchanged.
 */
package com.taltaro.gao.view_model;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.taltaro.gao.net.HttpResultListener;

// 更新评论数量
class CommentCountCallback implements HttpResultListener {

	final Package_Custom_Fragement_Adapter adapter;

	CommentCountCallback(Package_Custom_Fragement_Adapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void HttpResult_Event(String result, Map<String, String> headerMap) {
		try {
			final JSONObject replyJSONObject = new JSONObject(result);
			// optString gives an empty string when the key is absent, so the button then shows the
			// label with no count after it.
			String number = replyJSONObject.optString("commentNumber");
			adapter.holder.commentButton.setText("  评论  " + number);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
