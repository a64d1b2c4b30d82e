/*
 * Shows a titled dialog with an optional message, a text field and two labelled buttons. onCreate
 * inflates the layout and wires the views. onClick reads the field and reports the button id plus
 * the entered text to the listener. The context is kept so a toast can be shown when the field is
 * empty.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taltaro.gao.view.main.R;

public class ForgetPasswordDialog extends Dialog implements
		android.view.View.OnClickListener {

	private Button okButton;
	private Button cancelButton;

	private String okText;

	private String cancelText;

	private String message;
	private String title;

	private TextView messageView;
	private TextView titleView;
	private Context context;

	private ForgetPasswordClickListener listener;

	private EditText emailEdit;

	public ForgetPasswordDialog(Context context, int theme, String title,
			String message, String okText, String cancelText) {
		super(context, theme);
		this.context = context;
		this.message = message;
		this.title = title;
		this.cancelText = cancelText;
		this.okText = okText;
	}

	public void setListener(ForgetPasswordClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			// With no listener set, neither button has any effect, not even the empty-field toast,
			// and the dialog never dismisses itself.
			if (listener != null) {
				// Only non-empty text reaches the listener; for empty input a toast is shown
				// through ToastUtil and the dialog stays open for another try.
				if (emailEdit.getText().toString() != null
						&& emailEdit.getText().toString().length() != 0) {
					listener.dialog_Login_ForgetClickListenerBtnOnClickListener(
							R.id.btn_ok, emailEdit.getText().toString());
				} else {
					ToastUtil.showSuccess(context, "请先输入密码");
				}
			}
			break;
		case R.id.btn_cancel:
			if (listener != null) {
				// Cancel reports an empty string as the text, whatever the field holds.
				listener.dialog_Login_ForgetClickListenerBtnOnClickListener(
						R.id.btn_cancel, "");
			}
			break;
		default:
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mywidget_dialog_id_password);

		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);
		okButton.setText(okText);

		cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
		cancelButton.setText(cancelText);

		// Must be looked up before any click, since onClick reads it without a null check.
		emailEdit = (EditText) findViewById(R.id.et_email);

		messageView = (TextView) findViewById(R.id.tv_message);
		if (message == null || message.length() == 0) {
			messageView.setVisibility(View.GONE);
		} else {
			messageView.setText(message);
		}

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(title);
	}
}
