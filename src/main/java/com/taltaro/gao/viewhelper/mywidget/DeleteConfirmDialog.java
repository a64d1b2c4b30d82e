/*
 * Shows a titled delete-confirmation dialog with two labelled buttons and no message. onCreate
 * applies the stored title and labels to the inflated layout. onClick forwards the pressed
 * button's id to the listener registered through setListener.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taltaro.gao.view.main.R;

public class DeleteConfirmDialog extends Dialog implements
		android.view.View.OnClickListener {

	private Button okButton;
	private Button cancelButton;

	private String okText;

	private String cancelText;

	private String title;

	private TextView titleView;

	private DeleteClickListener listener;

	public DeleteConfirmDialog(Context context, int theme, String title,
			String okText, String cancelText) {
		super(context, theme);
		this.title = title;
		this.cancelText = cancelText;
		this.okText = okText;
	}

	public void setListener(DeleteClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			if (listener != null) {
				listener.dialog_DeleteClickListenerBtnOnClickListener(R.id.btn_ok);
			}
			break;
		case R.id.btn_cancel:
			if (listener != null) {
				listener.dialog_DeleteClickListenerBtnOnClickListener(R.id.btn_cancel);
			}
			break;
		default:
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The button and title ids must exist in this layout, since a missing one gives a null
		// view and the following call on it throws.
		setContentView(R.layout.mywidget_dialog_delete);

		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);
		okButton.setText(okText);

		cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
		cancelButton.setText(cancelText);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(title);
	}

}
