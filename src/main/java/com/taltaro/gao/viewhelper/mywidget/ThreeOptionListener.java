/*
 * Receives 1, 2 or 3 for the option tapped in ThreeOptionDialog.
 */
package com.taltaro.gao.viewhelper.mywidget;

public interface ThreeOptionListener
{
	public void dialog_photoBtnOnClickListener(int which_button);
}
