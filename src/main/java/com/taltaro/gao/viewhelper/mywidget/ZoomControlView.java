/*
 * Two stacked buttons zoom a BaiduMap in or out by one step. setMapView must be called first;
 * until then clicks and refreshes do nothing. After each click and on setMapView the rounded zoom
 * level is compared with the map's limits to enable or disable each button.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;

/**
 * Zoom in and zoom out buttons for a map; each is disabled at the map's zoom limit.
 */
public class ZoomControlView extends LinearLayout implements View.OnClickListener {
	private Button zoomInButton;
	private Button zoomOutButton;
	/**
	 * Null until setMapView; every method checks it.
	 */
	private BaiduMap baiduMap;

	public ZoomControlView(Context context) {
		this(context, null);
	}

	public ZoomControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		zoomInButton = new Button(context);
		zoomInButton.setText("+");
		zoomInButton.setOnClickListener(this);
		zoomOutButton = new Button(context);
		zoomOutButton.setText("-");
		zoomOutButton.setOnClickListener(this);
		addView(zoomInButton);
		addView(zoomOutButton);
	}

	public void setMapView(BaiduMap baiduMap) {
		this.baiduMap = baiduMap;
		// The map's zoom is a float and is rounded, so 18.6 counts as 19.
		refreshZoomButtonStatus(Math.round(baiduMap.getMapStatus().zoom));
	}

	/**
	 * Public so code following the map's own zoom changes can keep the buttons in step; with max
	 * 21, level 21 disables zoom in.
	 */
	public void refreshZoomButtonStatus(int zoomLevel) {
		if (baiduMap == null) {
			return;
		}
		zoomInButton.setEnabled(zoomLevel < baiduMap.getMaxZoomLevel());
		zoomOutButton.setEnabled(zoomLevel > baiduMap.getMinZoomLevel());
	}

	@Override
	public void onClick(View v) {
		if (baiduMap == null) {
			return;
		}
		// The clicked view picks the direction: the zoom-in button zooms in, any other view zooms
		// out.
		baiduMap.animateMapStatus(v == zoomInButton ? MapStatusUpdateFactory.zoomIn() : MapStatusUpdateFactory.zoomOut());
		// Rereads the zoom straight after the animation request to update the buttons.
		refreshZoomButtonStatus(Math.round(baiduMap.getMapStatus().zoom));
	}
}
