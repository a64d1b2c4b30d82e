/*
 * Shows a 60dp square popup in the middle of the window with the current index letter while the
 * user drags across a letter bar, and scrolls the expandable list to that letter's group. The
 * content view is inflated once in the constructor and reused. The popup is created on the first
 * letter change after each release, and each release dismisses it.
 */
package com.taltaro.gao.view.personal1;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltaro.gao.util.ScreenUtil;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.pinyin.OnLetterChangedListener;

/**
 * 字母覆盖
 */
class LetterOverlay implements OnLetterChangedListener {
	PopupWindow popupWindow;
	View contentView;
	TextView contentText;

	final NGO_BlackList listActivity;

	LetterOverlay(NGO_BlackList listActivity) {
		this.listActivity = listActivity;
		// Inflated with no parent, so the same view can be handed to each new popup.
		contentView = LayoutInflater.from(this.listActivity.mcontext).inflate(
				R.layout.cardlist7_alert_item, null);

		contentText = (TextView) contentView.findViewById(R.id.content);
	}

	@Override
	public void onLetterReleased() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		// Nulled so the next onLetterChanged builds and shows a new popup.
		popupWindow = null;
	}

	@Override
	public void onLetterChanged(String letter) {
		// indexOfKey gives -1 when no group is keyed by this letter; the list then stays where it
		// is, but the popup still shows the letter.
		int position = this.listActivity.adapter.getAssort().getGroups().indexOfKey(letter);
		if (position != -1)
			this.listActivity.eListView.setSelectedGroup(position);
		if (popupWindow != null) {
			contentText.setText(letter);
		} else {
			// The last argument, false, makes the popup non-focusable.
			popupWindow = new PopupWindow(contentView, ScreenUtil.dpToPx(
					this.listActivity.mcontext, 60.0), ScreenUtil.dpToPx(
					this.listActivity.mcontext, 60.0), false);
			popupWindow.showAtLocation(this.listActivity.getWindow().getDecorView(),
					Gravity.CENTER, 0, 0);
		}
		contentText.setText(letter);
	}
}
