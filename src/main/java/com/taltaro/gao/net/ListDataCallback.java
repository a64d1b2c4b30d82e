/*
 * Receives a GetListTask result along with the parameter-map list sent.
 */
package com.taltaro.gao.net;

import java.util.List;
import java.util.Map;

/**
 * 请求结果的监听接口，用于异步回调数据
 */
public interface ListDataCallback {

	public void onDataLoaded_List(String result,
			List<Map<String, String>> params);
}
