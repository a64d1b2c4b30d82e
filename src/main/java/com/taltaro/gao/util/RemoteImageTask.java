/*
 * Downloads one image off the main thread for HtmlImageGetter and fills its placeholder.
 * doInBackground fetches and decodes the stream. onPostExecute, on the main thread, sizes the
 * placeholder, gives it the result and invalidates the view. A null or empty url, or any
 * exception, yields null, which leaves the placeholder blank.
 */
package com.taltaro.gao.util;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class RemoteImageTask extends AsyncTask {

	final HtmlImageGetter getter;
	DelegateDrawable drawable;

	public RemoteImageTask(HtmlImageGetter getter, DelegateDrawable dl) {
		this.getter = getter;
		this.drawable = dl;
	}

	private InputStream openStream(String url) throws IOException {
		return new DefaultHttpClient().execute(new HttpGet(url)).getEntity().getContent();
	}

	public Drawable fetchDrawable(String url) {
		try {
			if (url != null && !url.equals("")) {
				String string = url + "!big";
				InputStream is = openStream(string);
				Drawable drawable = Drawable.createFromStream(is, "src");
				// Width is the screen width minus 80 px, and height keeps the aspect ratio,
				// rounded. On a 1080 px screen a 500x300 image gets 1000 by 600.
				int width = getter.context.getResources().getDisplayMetrics().widthPixels - 80;
				drawable.setBounds(0, 0, width, (int) (((float) drawable.getIntrinsicHeight() * width / drawable
						.getIntrinsicWidth()) + 0.5));
				return drawable;
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	protected Drawable fetchDrawables(String... urls) {
		return fetchDrawable(urls[0]);
	}

	protected void applyDrawable(Drawable res) {
		if (res != null) {
			int width = getter.context.getResources().getDisplayMetrics().widthPixels - 80;
			int height = (int) (((float) res.getIntrinsicHeight() * width / res.getIntrinsicWidth()) + 0.5);
			this.drawable.setBounds(0, 0, width, height);
			this.drawable.content = res;
			getter.view.invalidate();
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The cast holds because execute received a String[], which becomes params itself.
		return fetchDrawables((String[]) params);
	}

	@Override
	protected void onPostExecute(Object res) {
		applyDrawable((Drawable) res);
	}
}
