/*
 * WebView client that keeps every link navigation inside the same WebView instead of passing it to
 * another app.
 */
package com.taltaro.gao.view.common;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** 
 * WebViewClient主要帮助WebView处理各种通知、请求事件
 */
class BrowserWebViewClient extends WebViewClient{
	 final Common_Website_Browser browser;

	 BrowserWebViewClient(Common_Website_Browser browser) {
		this.browser = browser;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		 // The URL is loaded in this view, and returning true tells WebView that the navigation
		 // has been handled here.
		 view.loadUrl(url);
		return true;
	}
	   
}
