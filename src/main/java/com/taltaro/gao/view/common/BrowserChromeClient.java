/*
 * Chrome client that copies page-load progress into both the activity's window progress and the
 * thin bar owned by the browser activity, and hides the bar once loading reaches 100.
 */
package com.taltaro.gao.view.common;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** 
 * WebChromeClient主要辅助WebView处理Javascript的对话框、网站图标、网站title、加载进度等
 */
class BrowserChromeClient extends WebChromeClient{
	final Common_Website_Browser browser;

	 BrowserChromeClient(Common_Website_Browser browser) {
		this.browser = browser;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {   
		 // newProgress runs from 0 to 100 while the window progress scale runs from 0 to 10000, so
		 // 45 becomes 4500.
		 browser.setProgress(newProgress * 100);
		 if (newProgress == 100) {
			 browser.progressBar.setVisibility(View.GONE);
		 }
		 else {
			 // The bar is shown again when a new page starts loading after a finished page has
			 // hidden it.
			 if (browser.progressBar.getVisibility() == View.GONE) {
				 browser.progressBar.setVisibility(View.VISIBLE);
			 }
			 browser.progressBar.setProgress(newProgress);
		 }
		 super.onProgressChanged(view, newProgress);
    }
}
