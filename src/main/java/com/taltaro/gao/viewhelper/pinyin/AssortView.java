/*
 * Draws the 28 index entries in equal rows down the view and maps a touch's Y position to an
 * entry. The entry under the finger is highlighted, and each change is passed through
 * letterChanged, a package-private hook subclasses can extend; lifting or cancelling clears the
 * highlight and calls letterReleased. With no listener set, touches still highlight but report
 * nothing.
 */
package com.taltaro.gao.viewhelper.pinyin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical index bar: "☆" (hot), A to Z and "#". A touch reports the letter under the finger
 * each time it changes, and the lifting of the finger.
 */
public class AssortView extends View {
	/**
	 * Order matters: the touch index maps straight onto this array, hot entry first, other last.
	 */
	static final String[] LETTERS = { PinyinAssort.HOT_KEY, "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
			"Z", PinyinAssort.OTHER_KEY };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * -1 means no entry is highlighted.
	 */
	private int selected = -1;
	private LetterIndexListener listener;

	public AssortView(Context context) {
		super(context);
	}

	public AssortView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AssortView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnTouchAssortListener(LetterIndexListener listener) {
		this.listener = listener;
	}

	/**
	 * Package-private so AssortView2 can add a second receiver.
	 */
	void letterChanged(String letter) {
		if (listener != null) {
			listener.onLetterChanged(letter);
		}
	}

	void letterReleased() {
		if (listener != null) {
			listener.onLetterReleased();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each entry gets an equal share of the height, e.g. 560 px gives 20 px rows.
		float itemHeight = getHeight() / (float) LETTERS.length;
		// Text is 80% of the row height or of the width, whichever is smaller, so letters fit both
		// ways.
		paint.setTextSize(Math.min(itemHeight * 0.8f, getWidth() * 0.8f));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == selected ? 0xFF1565C0 : 0xFF616161);
			float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
			// The baseline sits 80% down each row, leaving room for descenders.
			canvas.drawText(LETTERS[i], x, itemHeight * (i + 1) - itemHeight * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: height 560, y 45 gives 45 / 560 * 28 = 2.25, index 2, "B". A zero height yields
		// -1, which clamping turns into 0.
		int index = getHeight() == 0 ? -1 : (int) (event.getY() / getHeight() * LETTERS.length);
		// Clamping maps a finger dragged above or below the bar to the first or last entry.
		index = Math.max(0, Math.min(LETTERS.length - 1, index));
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Reports only when the entry changes, not on every move within one row.
			if (index != selected) {
				selected = index;
				letterChanged(LETTERS[index]);
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			selected = -1;
			letterReleased();
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
