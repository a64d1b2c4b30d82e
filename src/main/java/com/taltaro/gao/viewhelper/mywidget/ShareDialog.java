/*
 * Shows a share menu with send, update and cancel options. Send asks the launcher, by broadcast,
 * to install a home-screen shortcut named after the constructor's text; the shortcut opens a fixed
 * package screen with event extras. Update hands the clicked view to the listener, and cancel just
 * dismisses. setEvent supplies the event id and logo the shortcut carries, so it must be called
 * before send is pressed for those extras to be filled.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.taltaro.gao.view.main.R;

public class ShareDialog extends Dialog implements
		android.view.View.OnClickListener {

	private String shareText = "";
	private String shareTitle = "";
	private String shareDesc = "";
	private String shareImage = "";
	private String shareUrl = "";
	private String shareExtra = "";
	private int index = 0;
	private String beginTime = "";
	private String endTime = "";
	private String logo = "";
	private String eventId = "";

	private TextView sendView;
	private TextView updateView;
	private TextView cancelView;
	private TextView titleView;

	private ShareClickListener listener;

	private Context context;

	public ShareDialog(Context context, int theme, String shareText) {
		super(context, theme);
		this.context = context;
		this.shareText = shareText;
	}

	// Asks the launcher to install a shortcut opening the downloaded package screen
	private void createShortcut(String shortTitle) {
		Intent shortcutIntent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// the title you want to set
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortTitle);
		// A duplicate value of false asks the launcher not to add a second shortcut with the same
		// name.
		shortcutIntent.putExtra("duplicate", false);
		ComponentName comp = new ComponentName("com.taltaro.gao.view.main",
				"com.taltaro.gao.view.yun2.NGO_Downloaded_Package");
		Intent intent = new Intent(Intent.ACTION_MAIN).setComponent(comp);

		// index, beginTime and endTime are assigned nowhere in this class, so they travel as 0 and
		// empty strings.
		intent.putExtra("index", index);
		intent.putExtra("begintime", beginTime);
		intent.putExtra("endtime", endTime);
		intent.putExtra("logo", logo);
		intent.putExtra("eventid", eventId);

		shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", intent);

		Parcelable iconResource = Intent.ShortcutIconResource.fromContext(
				context, R.drawable.icon_app);

		Intent broadcast = shortcutIntent.putExtra(
				"android.intent.extra.shortcut.ICON_RESOURCE", iconResource);
		context.sendBroadcast(broadcast);

	}

	// The event the desktop shortcut opens
	public void setEvent(String eventId, String logo) {
		this.eventId = eventId;
		this.logo = logo;
	}

	public void setListener(ShareClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only update is delegated; with no listener set it does nothing and the dialog stays
		// open.
		case R.id.tv_update:
			if (listener != null) {
				listener.dialog_ShareBtnOnClickListener(v);
			}
			break;
		case R.id.tv_send:
			// The shortcut is requested, the dialog closed, then a success toast shown;
			// sendBroadcast returns no result, so the toast appears whether or not the launcher
			// acts on it.
			createShortcut(shareText);
			dismiss();
			ToastUtil.showSuccess(context, "发送成功");
			break;
		case R.id.tv_cancel:
			dismiss();
			break;
		default:
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mywidget_dialog_share_pack);

		// titleView is looked up but no text is set on it, so it shows whatever the layout
		// defines.
		titleView = (TextView) findViewById(R.id.tv_title);
		sendView = (TextView) findViewById(R.id.tv_send);
		updateView = (TextView) findViewById(R.id.tv_update);
		cancelView = (TextView) findViewById(R.id.tv_cancel);

		sendView.setOnClickListener(this);
		updateView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}

}
