/*
 * Callback contract that delivers a result string and a string map to event listeners.
 */
package com.taltaro.gao.net;

import java.util.Map;

public interface HttpResultListener {
	void HttpResult_Event(String result, Map<String, String> map);
}
