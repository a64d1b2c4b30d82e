/*
 * Callback receiving a map from integer keys to boolean check states.
 */
package com.taltaro.gao.viewhelper.mywidget;

import java.util.HashMap;

public interface CheckStateListener {
	void onStatesChanged(HashMap<Integer, Boolean> checkStates);
}
