/*
 * When run, copies the layout's current height into its viewHeight field.
 */
package com.taltaro.gao.viewhelper.mywidget;

class ViewHeightRunnable implements Runnable 
{	
	final ScrollLayout layout;
	ViewHeightRunnable(ScrollLayout layout)
	{
		this.layout = layout;
	}	
	@Override
	public void run() 
	{
		layout.viewHeight = layout.getHeight();
	}
}
