/*
 * Single receiver for every UserService response, whichever endpoint produced it.
 */
package com.taltaro.gao.net;

import java.util.Map;

public interface UserCallback {
	void HttpResult_PersonalCenter(String result, Map<String, String> map);

}
