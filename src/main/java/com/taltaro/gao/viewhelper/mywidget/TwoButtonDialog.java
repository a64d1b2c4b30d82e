/*
 * Shows a titled dialog with an HTML-formatted optional message and two buttons, reusing
 * ConfirmDialog's layout. The constructors fix the title and button labels. onClick reports the
 * pressed button's id to the listener without dismissing the dialog.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taltaro.gao.view.main.R;

public class TwoButtonDialog extends Dialog implements
		android.view.View.OnClickListener {

	private Button okButton;
	private Button cancelButton;

	private String okText;

	private String cancelText;

	private String message;
	private String title;

	private TextView messageView;
	private TextView titleView;

	private TwoButtonClickListener listener;

	/**
	 * Message-only form: the title and the cancel and OK labels are filled in from fixed strings.
	 */
	public TwoButtonDialog(Context context, int theme, String message) {
		super(context, theme);
		this.message = message;
		this.title = "提示";
		this.cancelText = "取消";
		this.okText = "确定";
	}

	/**
	 * Message-and-title form, where message comes before title, the reverse of ConfirmDialog's
	 * order. The button labels are fixed to a second pair of strings.
	 */
	public TwoButtonDialog(Context context, int theme, String message,
			String title) {
		super(context, theme);
		this.message = message;
		this.title = title;
		this.cancelText = "暂时不用";
		this.okText = "现在升级";
	}

	public void setListener(TwoButtonClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			if (listener != null) {
				listener.dialog_Normal_TwoClickListenerBtnOnClickListener(R.id.btn_ok);
			}
			break;
		case R.id.btn_cancel:
			if (listener != null) {
				listener.dialog_Normal_TwoClickListenerBtnOnClickListener(R.id.btn_cancel);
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
		// A null or empty message hides the view; any other message is parsed as HTML, so its tags
		// render as formatting.
		if (message == null || message.length() == 0) {
			messageView.setVisibility(View.GONE);
		} else {
			messageView.setText(Html.fromHtml(message));
		}

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(title);
	}

}
