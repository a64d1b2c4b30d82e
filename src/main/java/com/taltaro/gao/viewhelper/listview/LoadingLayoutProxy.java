/*
 * Passes setLastUpdatedLabel on to each loading layout it holds, so callers reach the header and
 * footer with one call.
 */
package com.taltaro.gao.viewhelper.listview;

/** Sets the last-updated label of the start and end loading layouts at once. */
public class LoadingLayoutProxy {
	private final LoadingLayout[] layouts;

	/**
	 * Built only inside the package, through getLoadingLayoutProxy.
	 */
	LoadingLayoutProxy(LoadingLayout... layouts) {
		this.layouts = layouts;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		for (LoadingLayout layout : layouts) {
			layout.setLastUpdatedLabel(label);
		}
	}
}
