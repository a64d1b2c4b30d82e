/*
 * UserCallback for the personal-centre request. It parses the reply and stores its iconPath string
 * in the static AppPaths.separator; invalid JSON or a missing key is only logged, and the old
 * value stays.
 */
package com.taltaro.gao.service;

import com.taltaro.gao.net.AppPaths;
import com.taltaro.gao.net.UserCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class PersonalCenterCallback implements UserCallback {
	final BaseService service;
	PersonalCenterCallback(BaseService baseservice) {
		super();
		this.service = baseservice;
	}

	@Override
	public void HttpResult_PersonalCenter(String result,
			Map<String, String> args) {
		JSONObject response=null;
		try {
			response = new JSONObject(result);
			AppPaths.separator=response.getString("iconPath");
		} catch (JSONException e) {
			e.printStackTrace();
		}	
	}	

}
