/*
 * Callback receiving the chosen rating as a string and the comment.
 */
package com.taltaro.gao.viewhelper.mywidget;

public interface RatingSubmitListener {
	void onRatingSubmit(String rating, String comment);
}
