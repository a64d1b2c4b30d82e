/*
 * Callback reporting that the item at a position was opened or closed.
 */
package com.taltaro.gao.view.yun2;

public interface OnToggleCallback{
	void onToggle(boolean isOpen,int position);
}
