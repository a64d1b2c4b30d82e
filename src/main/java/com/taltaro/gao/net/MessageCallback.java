/*
 * Single receiver for every MessageService response, whichever endpoint produced it.
 */
package com.taltaro.gao.net;

import java.util.Map;

public interface MessageCallback {
	void HttpResult_Message_More(String result, Map<String, String> map);

}
