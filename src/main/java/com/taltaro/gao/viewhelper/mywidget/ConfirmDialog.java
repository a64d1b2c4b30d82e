/*
 * Shows a titled dialog with an optional message and two buttons whose labels are given at
 * construction. The constructor only stores the strings. onCreate inflates the layout and pushes
 * the strings into the views. onClick dismisses the dialog and then reports the pressed button's
 * id to the listener set by setListener.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taltaro.gao.view.main.R;

public class ConfirmDialog extends Dialog implements
		android.view.View.OnClickListener {

	private Button okButton;
	private Button cancelButton;

	private String okText;

	private String cancelText;

	private String message;
	private String title;

	private TextView messageView;
	private TextView titleView;

	private ConfirmClickListener listener;

	/**
	 * Stores texts only, because the views do not exist until onCreate runs when the dialog is
	 * first shown.
	 */
	public ConfirmDialog(Context context, int theme, String title,
			String message, String okText, String cancelText) {
		super(context, theme);
		this.message = message;
		this.title = title;
		this.cancelText = cancelText;
		this.okText = okText;
	}

	public void setListener(ConfirmClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (this != null) {
			dismiss();
		}
		switch (v.getId()) {
		case R.id.btn_ok:
			if (listener != null) {
				listener.dialog_Normal_NoMessageClickListenerBtnOnClickListener(R.id.btn_ok);
			}
			break;
		case R.id.btn_cancel:
			if (listener != null) {
				listener.dialog_Normal_NoMessageClickListenerBtnOnClickListener(R.id.btn_cancel);
			}
			break;
		default:
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mywidget_dialog_mainactivity);

		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);
		okButton.setText(okText);

		cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
		cancelButton.setText(cancelText);

		messageView = (TextView) findViewById(R.id.tv_message);
		// A null or empty message hides the message view entirely instead of leaving a blank gap.
		if (message == null || message.length() == 0) {
			messageView.setVisibility(View.GONE);
		} else {
			messageView.setText(message);
		}

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(title);
	}

}
