/*
 * Receives name card decisions: accept is true from accept taps and false from reject taps.
 */
package com.taltaro.gao.view_model;

public interface NameCardClickListener {
	public abstract void nameCard_AdapterClickListener(boolean accept,
			int position, int groupPosition);
}
