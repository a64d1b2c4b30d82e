/*
 * Callback reporting the index of a selected item to its receiver.
 */
package com.taltaro.gao.viewhelper.mywidget;

public interface ItemSelectedListener {
	void onSelected(int selectedIndex);
}
