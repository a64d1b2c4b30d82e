/*
 * Receives the result string and map that LoginService forwards after a login request.
 */
package com.taltaro.gao.net;

import java.util.Map;

public interface LoginCallback {
	void onLoginResult(String result, Map<String, String> map);
}
