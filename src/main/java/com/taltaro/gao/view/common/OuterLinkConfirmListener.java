/*
 * Confirm button of the outside-site warning: it hides the warning panel and then loads the page
 * through the browser's loadPage.
 */
package com.taltaro.gao.view.common;

import android.view.View;

class OuterLinkConfirmListener implements View.OnClickListener {
	
	
 final Common_Website_Browser browser;

 OuterLinkConfirmListener(Common_Website_Browser browser) {
	this.browser = browser;
}

	@Override
	public void onClick(View view) {
		browser.outerLayout.setVisibility(View.GONE);
		browser.loadPage();
	}

}
