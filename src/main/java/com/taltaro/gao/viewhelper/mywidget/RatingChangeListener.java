/*
 * Updates its RatingDialog's rating string and tips text whenever the rating bar changes, writing
 * directly to the dialog's package-private fields.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
	final RatingDialog dialog;

	RatingChangeListener(RatingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		dialog.rating = String.valueOf(rating);
		// The bands are half-open, (4,5], (3,4] and so on down to (0,1]. For example, 3.5 matches
		// (3,4], while 0 matches no band and leaves the tips text unchanged.
		if (rating > 4 & rating <= 5)
			dialog.tipsView.setText("\"值得推荐\"");
		else if (rating > 3 & rating <= 4)
			dialog.tipsView.setText("\"很好\"");
		else if (rating > 2 & rating <= 3)
			dialog.tipsView.setText("\"好\"");
		else if (rating > 1 & rating <= 2)
			dialog.tipsView.setText("\"一般\"");
		else if (rating > 0 & rating <= 1)
			dialog.tipsView.setText("\"还行\"");
	}
}
