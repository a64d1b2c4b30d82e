/*
 * Receives the old and new current item indexes each time a WheelView's current item changes.
 */
package com.taltaro.gao.viewhelper.datetimepicker;

public interface OnWheelChangedListener {
	void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
