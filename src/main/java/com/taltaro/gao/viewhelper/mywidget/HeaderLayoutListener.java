/*
 * After a layout pass, copies the header content's measured height into the list view.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.view.ViewTreeObserver;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final Pull_Refresh_ListView listView;
	HeaderLayoutListener(Pull_Refresh_ListView listView)
	{
		this.listView = listView;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {

		listView.mHeaderViewHeight = listView.mHeaderViewContent.getHeight();

		// Unregistering here makes this run once, after the first layout gives a real height.
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
