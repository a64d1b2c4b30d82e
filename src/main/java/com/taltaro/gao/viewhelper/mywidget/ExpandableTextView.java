/*
 * Keeps the full text apart from what is shown, so the view can switch between a shortened and a
 * complete form. Each outside setText stores the new text and shows it through getDisplayableText.
 * setText() redraws after trim changes. The applying flag stops the view's own display calls from
 * overwriting the stored text.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows the first part of its text with "..." while trimmed; a tap shows the
 * whole text, another tap trims it again.
 */
public class ExpandableTextView extends TextView {
	private static final int TRIM_LENGTH = 100;
	private static final String ELLIPSIS = "...";

	/**
	 * While true, getDisplayableText shortens long text.
	 */
	boolean trim = true;
	private CharSequence originalText;
	private BufferType bufferType = BufferType.NORMAL;
	/**
	 * While true, setText shows what it is given without storing it as the full text.
	 */
	private boolean applying;

	public ExpandableTextView(Context context) {
		this(context, null);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new ExpandToggleListener(this));
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if (!applying) {
			originalText = text;
			bufferType = type;
			applying = true;
			super.setText(getDisplayableText(), type);
			applying = false;
		} else {
			// The view's own calls land here and show the text as given.
			super.setText(text, type);
		}
	}

	/** Shows the trimmed or the whole text, as trim says. */
	void setText() {
		applying = true;
		super.setText(getDisplayableText(), bufferType);
		applying = false;
	}

	private CharSequence getDisplayableText() {
		if (originalText == null) {
			return null;
		}
		if (trim && originalText.length() > TRIM_LENGTH) {
			// A 250-character text shows its first 100 characters plus "...", 103 in all; text of
			// exactly 100 shows whole. Spans in the kept part survive.
			return new SpannableStringBuilder(originalText, 0, TRIM_LENGTH).append(ELLIPSIS);
		}
		return originalText;
	}
}
