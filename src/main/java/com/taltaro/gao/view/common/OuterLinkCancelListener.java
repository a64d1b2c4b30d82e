/*
 * Cancel button of the outside-site warning: it closes the browser activity without loading the
 * page.
 */
package com.taltaro.gao.view.common;

import android.view.View;

class OuterLinkCancelListener  implements View.OnClickListener {
	
	
final Common_Website_Browser browser;
	
	 OuterLinkCancelListener(Common_Website_Browser browser) {
	this.browser = browser;
}


	@Override
	public void onClick(View view) {
		browser.finish();
	}

}
