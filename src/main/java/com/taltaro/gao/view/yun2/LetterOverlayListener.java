/*
 * Reacts to a letter index strip on the host screen. Each letter change scrolls the host's
 * expandable list to the group keyed by that letter and shows the letter in a small popup centred
 * on the window. Releasing the strip dismisses that popup. The overlay view is inflated once in
 * the constructor and reused by every popup this listener creates.
 */
package com.taltaro.gao.view.yun2;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltaro.gao.util.ScreenUtil;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.pinyin.OnLetterChangedListener;

class LetterOverlayListener implements OnLetterChangedListener {
	
	final NGO_Package_Join_Company host;
	

	View overlayView;
	TextView overlayText;
	PopupWindow popup;
	
	LetterOverlayListener(NGO_Package_Join_Company host) {
		this.host = host;

		overlayView = LayoutInflater.from(host.mcontext).inflate(R.layout.cardlist7_alert_item, null);
		overlayText = (TextView) overlayView.findViewById(R.id.content);

	}
	
	@Override
	public void onLetterReleased() {

		if (popup != null) {
			popup.dismiss();
		}
		// Clearing the field makes the next onLetterChanged build and show a new popup around the
		// same overlay view.
		popup = null;

	}

	@Override
	public void onLetterChanged(String letter) {

		// indexOfKey gives -1 for a letter with no group, and in that case the list is left where
		// it is.
		int position = host.adapter.getAssort().getGroups().indexOfKey(letter);
		if (position != -1) {
			host.eListView.setSelectedGroup(position);
		}
		if (popup != null) {
			overlayText.setText(letter);
		} else {
			// Created on the first letter and reused until onLetterReleased clears it. It is a 60dp
			// square centred over the window.
			popup = new PopupWindow(overlayView, ScreenUtil.dpToPx(host.mcontext, 60.0), ScreenUtil.dpToPx(host.mcontext, 60.0), false);
			popup.showAtLocation(host.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		}
		overlayText.setText(letter);
	}
	
}
