/*
 * Shows a title, an optional message and one OK button whose press calls onConfirm on the listener
 * set by setListener. onCreate applies the stored strings to the inflated layout.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taltaro.gao.view.main.R;

public class RegisterDialog extends Dialog implements
		android.view.View.OnClickListener {

	private Button okButton;

	private String message;
	private String title;

	private TextView messageView;
	private TextView titleView;

	private RegisterClickListener listener;

	public RegisterDialog(Context context, int theme, String title,
			String message) {
		super(context, theme);
		this.message = message;
		this.title = title;
	}

	public void setListener(RegisterClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			if (listener != null) {
				listener.onConfirm();
			}
			break;
		default:
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mywidget_dialog_register);

		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);

		messageView = (TextView) findViewById(R.id.tv_message);
		// A null or empty message hides the message view rather than showing a blank line.
		if (message == null || message.length() == 0) {
			messageView.setVisibility(View.GONE);
		} else {
			messageView.setText(message);
		}

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(title);
	}

}
