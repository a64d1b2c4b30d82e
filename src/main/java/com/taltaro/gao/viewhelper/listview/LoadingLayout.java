/*
 * Builds the strip that shows pull progress: a centred column with a state line and an optional
 * smaller last-updated line. Its height is driven from outside through setVisibleHeight, starting
 * at 0.
 */
package com.taltaro.gao.viewhelper.listview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The strip shown while pulling: a state text and the last-updated label. Its height follows the
 * pull.
 */
public class LoadingLayout extends LinearLayout {
	/**
	 * Its text is set by PullToRefreshBase as the pull state changes.
	 */
	final TextView stateText;
	final TextView lastUpdatedText;
	private final LinearLayout content;

	public LoadingLayout(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		content = new LinearLayout(context);
		content.setOrientation(VERTICAL);
		content.setGravity(Gravity.CENTER);
		stateText = new TextView(context);
		stateText.setTextColor(0xFF616161);
		stateText.setGravity(Gravity.CENTER);
		lastUpdatedText = new TextView(context);
		lastUpdatedText.setTextColor(0xFF9E9E9E);
		lastUpdatedText.setTextSize(12);
		lastUpdatedText.setGravity(Gravity.CENTER);
		// Hidden until a non-empty label is set.
		lastUpdatedText.setVisibility(GONE);
		content.addView(stateText);
		content.addView(lastUpdatedText);
		addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Starts collapsed, so nothing shows until a pull.
		setVisibleHeight(0);
	}

	void setVisibleHeight(int height) {
		android.view.ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp == null) {
			// AbsListView.LayoutParams let the strip serve as a ListView header or footer row;
			// addView may later replace these params.
			setLayoutParams(new android.widget.AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, height));
		} else {
			lp.height = height;
			setLayoutParams(lp);
		}
		// Hiding the content at height 0 keeps its text from taking room.
		content.setVisibility(height > 0 ? VISIBLE : GONE);
	}

	int getVisibleHeight() {
		android.view.ViewGroup.LayoutParams lp = getLayoutParams();
		// Without layout params, the height counts as 0.
		return lp == null ? 0 : lp.height;
	}

	void setLastUpdatedLabel(CharSequence label) {
		lastUpdatedText.setText(label);
		// A null or empty label hides the line rather than leaving a blank row.
		lastUpdatedText.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
	}
}
