/*
 * Receives a PostMapTask result through onResult2 with its parameters.
 */
package com.taltaro.gao.net;

import java.util.Map;

public interface PostMapCallback {
	public void onResult2(String result, Map<String, String> params);
}
