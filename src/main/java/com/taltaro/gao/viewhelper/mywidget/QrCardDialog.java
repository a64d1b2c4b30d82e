/*
 * Shows a card with a name, a post, an avatar loaded from a URL and a QR code generated from a
 * content string, plus a close button. The values are stored at construction. onCreate fills the
 * views, loading the avatar through ImageLoader and drawing the QR bitmap with QrCodeEncoder.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltaro.gao.util.ImageLoader;
import com.taltaro.gao.util.ScreenUtil;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.qrcode.QrCodeEncoder;

public class QrCardDialog extends Dialog implements
		android.view.View.OnClickListener {

	private Button closeButton;

	private String avatarUrl = "";
	private String name = "";
	private String post = "";
	private String qrContent = "";

	private TextView nameView;
	private TextView postView;
	private ImageView avatarView;
	private ImageView qrView;
	private Context context;

	public QrCardDialog(Context context, int theme, String name, String post,
			String avatarUrl, String qrContent) {
		super(context, theme);
		this.context = context;
		this.name = name;
		this.post = post;
		this.avatarUrl = avatarUrl;
		this.qrContent = qrContent;
	}

	public void onClick(View v) {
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
		setContentView(R.layout.mywidget_dialog_qrcard);

		// Everything runs in one try block, so if any step throws, the later steps are skipped;
		// for example, an exception from QR encoding leaves the close button without its click
		// handler.
		try {

			nameView = (TextView) findViewById(R.id.tv_name);
			nameView.setText(name);

			postView = (TextView) findViewById(R.id.tv_post);
			postView.setText(post);

			avatarView = (ImageView) findViewById(R.id.iv_head);
			ImageLoader.getInstance(context).displayImage(avatarView, avatarUrl, -1);

			qrView = (ImageView) findViewById(R.id.iv_qr);
			// The QR bitmap size is 200 dp converted to pixels for this screen, so its pixel size
			// scales with display density.
			Bitmap qrFgBmpMatrix = QrCodeEncoder.encode(qrContent,
					ScreenUtil.dpToPx(context, 200.0));
			qrView.setImageBitmap(qrFgBmpMatrix);

			closeButton = (Button) findViewById(R.id.btn_close);
			closeButton.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
