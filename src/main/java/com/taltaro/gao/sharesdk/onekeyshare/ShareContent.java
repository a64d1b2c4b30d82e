/*
 * Collects share fields through setters; show then opens a list dialog of platform names. Picking
 * one looks up that platform's Platform object and shares the stored fields through it, reporting
 * to the stored listener. Fields that were never set are passed on as null. share reads the fields
 * only when an item is picked, so any setter called before then still counts.
 */
package com.taltaro.gao.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

/**
 * 一键分享：列出分享平台，选中后把内容分享到该平台，结果交给监听器。
 */
public class ShareContent {

	/**
	 * PLATFORMS and PLATFORM_NAMES are parallel arrays: the dialog shows the names, and the tapped
	 * index picks the identifier at the same position, so both must keep the same length and
	 * order.
	 */
	private static final String[] PLATFORMS = { SinaWeibo.NAME };
	private static final String[] PLATFORM_NAMES = { "新浪微博" };

	private int icon;
	private String dialogTitle;
	private String text;
	private String title;
	private String url;
	private String comment;
	private String imagePath;
	private PlatformActionListener listener;

	public void setIconAndTitle(int icon, String dialogTitle) {
		this.icon = icon;
		this.dialogTitle = dialogTitle;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void show(final Context context) {
		new AlertDialog.Builder(context).setIcon(icon).setTitle(dialogTitle)
				.setItems(PLATFORM_NAMES, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the tapped row; for example, 0 picks the first entry of both
						// arrays.
						share(context, PLATFORMS[which]);
					}
				}).show();
	}

	private void share(Context context, String platformName) {
		Platform platform = ShareSDK.getPlatform(context, platformName);
		Platform.ShareParams params = new Platform.ShareParams();
		params.setTitle(title);
		params.setText(text);
		params.setUrl(url);
		params.setComment(comment);
		params.setImagePath(imagePath);
		// The listener is set on the platform before share so the result callbacks reach it; with
		// a null listener, nothing here reports the result.
		platform.setPlatformActionListener(listener);
		platform.share(params);
	}
}
