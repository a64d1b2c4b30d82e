/*
 * Reports one sub-item download: error flag, sub-item name, label, style and parsed JSON.
 */
package com.taltaro.gao.net;

import org.json.JSONObject;

public interface SubItemCallback {
	public void onResult(boolean isError, String flag, String label,
			String type, JSONObject obj);
}
