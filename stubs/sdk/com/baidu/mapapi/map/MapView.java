// Stand-in for the Baidu map SDK's MapView: a plain view drawing its BaiduMap's markers (no map tiles).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Draws the markers, my location and info window of its BaiduMap on a flat background.
 */
public class MapView extends View {

	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean paused;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** No controls are drawn here, so the setting changes nothing. */
	public void showZoomControls(boolean show) {
	}

	/** No controls are drawn here, so the setting changes nothing. */
	public void showScaleControl(boolean show) {
	}

	public void onResume() {
		paused = false;
		invalidate();
	}

	public void onPause() {
		paused = true;
	}

	public void onDestroy() {
		map.clear();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w > 0 && h > 0) {
			map.onViewLaidOut();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0xEA, 0xE6, 0xDC));
		if (paused) {
			return;
		}
		Projection projection = map.getProjection();
		List<Overlay> overlays = map.getOverlays();
		Collections.sort(overlays, new Comparator<Overlay>() {
			@Override
			public int compare(Overlay a, Overlay b) {
				return a.getZIndex() - b.getZIndex();
			}
		});
		for (Overlay o : overlays) {
			if (o instanceof Marker) {
				Marker m = (Marker) o;
				drawAbove(canvas, m.getIcon(), projection.toScreenLocation(m.getPosition()), 0);
			}
		}
		MyLocationData me = map.getLocationData();
		if (map.isMyLocationEnabled() && me != null) {
			// The dot is a fixed 10-pixel circle in this stub, and the accuracy in the location
			// data is not drawn, unlike the Baidu map, which also shows the accuracy as a circle
			// around the position.
			Point p = projection.toScreenLocation(new LatLng(me.latitude, me.longitude));
			paint.setColor(Color.rgb(0x1E, 0x6F, 0xD9));
			canvas.drawCircle(p.x, p.y, 10, paint);
		}
		InfoWindow window = map.getInfoWindow();
		if (window != null) {
			drawAbove(canvas, window.getBitmapDescriptor(), projection.toScreenLocation(window.getPosition()), window.getYOffset());
		}
	}

	private void drawAbove(Canvas canvas, BitmapDescriptor descriptor, Point p, int yOffset) {
		Bitmap b = descriptor == null ? null : descriptor.getBitmap();
		if (b != null && !b.isRecycled()) {
			canvas.drawBitmap(b, p.x - b.getWidth() / 2f, p.y - b.getHeight() + yOffset, null);
		}
	}
}
