/*
 * Clips every draw of the image to a rounded rectangle the size of the view, with 8 dp corners.
 * The clip path and rectangle are reused fields, rebuilt on each draw so size changes are
 * followed.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView drawn with rounded corners. */
public class RoundRectImageView extends ImageView {
	private final Path clip = new Path();
	private final RectF rect = new RectF();

	public RoundRectImageView(Context context) {
		super(context);
	}

	public RoundRectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundRectImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 8 dp in pixels, e.g. 16 px at density 2.
		float radius = 8 * getResources().getDisplayMetrics().density;
		rect.set(0, 0, getWidth(), getHeight());
		clip.reset();
		clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
		// save and restore limit the clip to this draw; the clip must be set before super.onDraw
		// so the bitmap is drawn inside it.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
