/*
 * Draws a grey full circle and a green arc over it whose sweep is the progress share of 360
 * degrees, starting at the top. The progress value is clamped on set and read under the object's
 * lock.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise with the progress (0 to 100). */
public class RoundProgressBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int progress;

	public RoundProgressBar(Context context) {
		super(context);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * synchronized with postInvalidate lets other threads set progress; the redraw is scheduled on
	 * the UI thread.
	 */
	public synchronized void setProgress(int progress) {
		// Values outside 0..100 are clamped, e.g. 130 becomes 100.
		this.progress = Math.max(0, Math.min(100, progress));
		postInvalidate();
	}

	public synchronized int getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Stroke is a tenth of the shorter side, at least 2 px; a 200x200 view gets stroke 20 and
		// radius 80, so the ring's outer edge sits at 90.
		float stroke = Math.max(2, Math.min(getWidth(), getHeight()) / 10f);
		float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(0xFFBDBDBD);
		canvas.drawCircle(cx, cy, radius, paint);
		paint.setColor(0xFF2E7D32);
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// -90 degrees is twelve o'clock; progress 25 sweeps 90 degrees clockwise.
		canvas.drawArc(oval, -90, 360 * getProgress() / 100f, false, paint);
	}
}
