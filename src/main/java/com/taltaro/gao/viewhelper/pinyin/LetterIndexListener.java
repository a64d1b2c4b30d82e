/*
 * Two callbacks from an index bar: the entry now under the finger, sent only when it changes, and
 * the finger leaving the bar.
 */
package com.taltaro.gao.viewhelper.pinyin;

/** Told which letter of an index bar is under the finger, and when the finger is lifted. */
public interface LetterIndexListener {
	void onLetterChanged(String letter);

	void onLetterReleased();
}
