// Stand-in for the Baidu map SDK's BitmapDescriptor: an icon image for markers and info windows.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;

public final class BitmapDescriptor {

	private final int resId;
	private Bitmap bitmap;
	private boolean recycled;

	BitmapDescriptor(int resId, Bitmap bitmap) {
		this.resId = resId;
		this.bitmap = bitmap;
	}

	/** The image, decoded from its resource on first use; null once recycled or when it can't be loaded. */
	public Bitmap getBitmap() {
		if (recycled) {
			return null;
		}
		Context context = SDKInitializer.getContext();
		if (bitmap == null && resId != 0 && context != null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		}
		return bitmap;
	}

	public void recycle() {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		bitmap = null;
		recycled = true;
	}
}
