/*
 * Receives 1 or 2 for the option tapped in TwoOptionDialog.
 */
package com.taltaro.gao.viewhelper.mywidget;

public interface TwoOptionListener 
{
	public void dialog_photoBtnOnClickListener(int which_button);
}
