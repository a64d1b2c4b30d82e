/*
 * The constructor fetches and parses the whole document, closing the stream even if parsing fails.
 * getValues then searches the parsed tree afresh for every tag it is given.
 */
package com.taltaro.gao.net;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Downloads a weather XML reply and reads element texts from it.
 */
public class WeatherFetcher {
	private Document document;

	// 下载并解析, 失败时抛出异常
	public WeatherFetcher(URL url) throws Exception {
		InputStream in = url.openStream();
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		} finally {
			in.close();
		}
	}

	// 每个元素名取第一个同名元素的文本, 没有的不放入
	public Map<String, String> getValues(String[] tagNames) {
		Map<String, String> values = new HashMap<String, String>();
		for (String tag : tagNames) {
			NodeList nodes = document.getElementsByTagName(tag);
			if (nodes.getLength() > 0) {
				// getTextContent joins the text of all descendants, so an element with child
				// elements yields their texts run together.
				values.put(tag, nodes.item(0).getTextContent());
			}
		}
		return values;
	}
}
