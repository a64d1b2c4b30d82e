/*
 * The superclass width and height stay 0; these final fields hide them, so code reading through a
 * ViewGroup.LayoutParams reference sees 0.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.view.ViewGroup;

public class CellLayoutParams extends ViewGroup.LayoutParams
{
	public final int width;
	public final int height;

	public CellLayoutParams(int width, int height) 
	{
		super(0, 0);
		this.width = width;
		this.height = height;
	}
}
