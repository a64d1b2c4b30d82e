/*
 * Shows a title, a message and one OK button that notifies the listener set by setListener.
 * Strings are stored at construction and applied when onCreate inflates the layout.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taltaro.gao.view.main.R;

public class NormalDialog extends Dialog implements
		android.view.View.OnClickListener {

	private Button okButton;
	private String message;
	private String title;

	private TextView messageView;
	private TextView titleView;

	private NormalClickListener listener;

	public NormalDialog(Context context, int theme, String title, String message) {
		super(context, theme);
		this.message = message;
		this.title = title;
	}

	public void setListener(NormalClickListener listener) {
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
		setContentView(R.layout.mywidget_dialog_normal);

		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);

		messageView = (TextView) findViewById(R.id.tv_message);
		// Unlike ConfirmDialog, an empty message is set as is rather than hiding the view, so the
		// space for it stays.
		messageView.setText(message);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(title);
	}

}
