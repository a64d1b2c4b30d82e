/*
 * Callback receiving a ScrollView's new and previous scroll offsets.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.widget.ScrollView;

public interface ScrollChangedListener 
{
	public void onScrollChanged(ScrollView scrollView,int x,int y,int oldx,int oldy);
	
}
