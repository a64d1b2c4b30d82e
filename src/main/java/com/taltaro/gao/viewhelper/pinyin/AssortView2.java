package com.taltaro.gao.viewhelper.pinyin;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The index bar of the name-card lists; it reports letters to an OnLetterChangedListener or an
 * OnTouchAssortListener.
 */
public class AssortView2 extends AssortView {

	public interface OnTouchAssortListener {
		void onTouchAssortListener(String letter);
	}

	private OnLetterChangedListener letterListener;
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

	public void setOnTouchAssortListener(OnLetterChangedListener listener) {
		letterListener = listener;
	}

	public void setOnTouchAssortListener(OnTouchAssortListener listener) {
		touchListener = listener;
	}

	@Override
	void letterChanged(String letter) {
		if (letterListener != null) {
			letterListener.onLetterChanged(letter);
		}
		if (touchListener != null) {
			touchListener.onTouchAssortListener(letter);
		}
	}

	@Override
	void letterReleased() {
		if (letterListener != null) {
			letterListener.onLetterReleased();
		}
	}
}
