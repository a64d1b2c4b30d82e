/*
 * Supplies images for Html.fromHtml. Each img source gets an empty DelegateDrawable returned at
 * once, while a RemoteImageTask downloads the picture, later fills the placeholder and invalidates
 * the view.
 */
package com.taltaro.gao.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;

public class HtmlImageGetter implements Html.ImageGetter {

	Context context;
	View view;

	public HtmlImageGetter(View view, Context context) {
		this.context = context;
		this.view = view;
	}

	@Override
	public Drawable getDrawable(String source) {
		DelegateDrawable dl = new DelegateDrawable();// blank
		RemoteImageTask task = new RemoteImageTask(this, dl);
		task.execute(new String[] { source });
		return dl;
	}
}
