// Stand-in for xUtils' RequestParams: query string parameters and multipart file parts of a request.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {

	final List<String[]> query = new ArrayList<String[]>();
	final Map<String, File> files = new LinkedHashMap<String, File>();

	public void addQueryStringParameter(String name, String value) {
		query.add(new String[] { name, value });
	}

	/**
	 * Files only; xUtils also takes string and stream body parameters.
	 */
	public void addBodyParameter(String name, File file) {
		files.put(name, file);
	}

	public List<String[]> getQueryStringParams() {
		return query;
	}

	public Map<String, File> getFileParams() {
		return files;
	}
}
