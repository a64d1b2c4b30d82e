/*
 * Shows a title and a rating bar with a tips label and a submit button. RatingChangeListener
 * writes the current rating as a string and updates the tips. onClick passes that rating and the
 * comment given at construction to the RatingSubmitListener.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.taltaro.gao.view.main.R;

public class RatingDialog extends Dialog implements
		android.view.View.OnClickListener {

	private Button okButton;
	private String comment;
	/**
	 * Starts at "5" to match the bar's initial value, because the bar is set before the change
	 * listener is attached and so that first value is not reported.
	 */
	String rating = "5";

	TextView tipsView;

	private RatingBar ratingBar;

	private String title;

	private TextView titleView;

	private RatingSubmitListener listener;

	public RatingDialog(Context context, int theme, String title, String comment) {
		super(context, theme);
		this.title = title;
		this.comment = comment;
	}

	public void setListener(RatingSubmitListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			if (listener != null) {
				listener.onRatingSubmit(rating, comment);
			}
			break;
		default:
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mywidget_dialog_rating);

		ratingBar = (RatingBar) findViewById(R.id.ratingbar);
		// tipsView must be assigned before the change listener is attached, because the listener
		// writes to it.
		tipsView = (TextView) findViewById(R.id.tv_tips);

		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);
		ratingBar.setRating(5);
		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(title);
	}
}
