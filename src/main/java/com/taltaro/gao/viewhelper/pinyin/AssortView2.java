/*
 * Adds a second, single-method listener on top of the base bar's LetterIndexListener. Each letter
 * change goes to the base listener first, then to this one; release is reported only to the base
 * listener.
 */
package com.taltaro.gao.viewhelper.pinyin;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The index bar of the name-card lists; it reports letters to an OnLetterChangedListener and an
 * OnTouchAssortListener.
 */
public class AssortView2 extends AssortView {

	public interface OnTouchAssortListener {
		void onTouchAssortListener(String letter);
	}

	private OnTouchAssortListener touchListener;

	public AssortView2(Context context) {
		super(context);
	}

	public AssortView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AssortView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * An overload, not an override: the parameter type differs, so the base setter still takes a
	 * LetterIndexListener separately.
	 */
	public void setOnTouchAssortListener(OnTouchAssortListener listener) {
		touchListener = listener;
	}

	@Override
	void letterChanged(String letter) {
		// The base listener is told first, then the touch listener.
		super.letterChanged(letter);
		if (touchListener != null) {
			touchListener.onTouchAssortListener(letter);
		}
	}
}
