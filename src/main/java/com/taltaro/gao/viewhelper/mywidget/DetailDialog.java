/*
 * Shows a title and HTML-formatted content with a single close button that dismisses the dialog.
 * Both strings are stored at construction and applied in onCreate.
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

public class DetailDialog extends Dialog implements
		android.view.View.OnClickListener {

	private String content;

	private TextView contentView;

	private Button closeButton;

	private String title;

	private TextView titleView;

	public DetailDialog(Context context, int theme, String title, String content) {
		super(context, theme);
		this.title = title;
		this.content = content;
	}

	public void onClick(View v) {
		// Only the close button is wired, so any other id falls through with no effect.
		switch (v.getId()) {
		case R.id.btn_close:
			dismiss();
			break;
		default:
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mywidget_dialog_detail);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(title);

		contentView = (TextView) findViewById(R.id.tv_content);
		// Content is parsed as HTML, so tags such as <b> render as styling and entities are
		// decoded rather than shown literally.
		contentView.setText(Html.fromHtml(content));

		closeButton = (Button) findViewById(R.id.btn_close);
		closeButton.setOnClickListener(this);
	}
}
