/*
 * Pull-to-refresh around a GridView built from the same attributes, using the base class's header,
 * grid and footer stacking and its row-based readiness checks.
 */
package com.taltaro.gao.viewhelper.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/** A pull-to-refresh GridView; its loading layouts sit above and below the grid. */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		GridView gridView = new GridView(context, attrs);
		// The attributes also give the outer view its id; clearing it here keeps the two from
		// sharing one.
		gridView.setId(View.NO_ID);
		return gridView;
	}
}
