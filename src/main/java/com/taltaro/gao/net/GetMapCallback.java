/*
 * Receives a GetMapTask result along with the parameter map sent.
 */
package com.taltaro.gao.net;

import java.util.Map;

/**
 * 请求结果的监听接口，用于异步回调数据
 */
public interface GetMapCallback {

	public void onResult(String result, Map<String, String> params);

}
