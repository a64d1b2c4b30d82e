/*
 * Placeholder drawable that draws its content drawable once one is assigned, and nothing before
 * that.
 */
package com.taltaro.gao.util;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class DelegateDrawable extends BitmapDrawable {
	protected Drawable content;


	@Override
	public void draw(Canvas canvas) {
		if (content != null) {
			content.draw(canvas);
		}
	}
}
