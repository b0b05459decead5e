/*
 * Keeps pins in a list that ItemizedOverlay reads back through size and createItem whenever
 * populate runs.
 */
package com.MW;

import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

/**
 * The pins MapViewAc puts on the old map view: a list of items drawn with one marker.
 */
public class MyItemizedOverlay extends ItemizedOverlay<OverlayItem> {

	private final ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
	private final MapView mapView;

	public MyItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		// boundCenterBottom places the marker so that its bottom centre sits on each pin's point.
		super(boundCenterBottom(defaultMarker));
		this.mapView = mapView;
		populate();
	}

	public void addOverlay(OverlayItem overlay) {
		mOverlays.add(overlay);
		// populate must follow each add so the new pin is read in; invalidate then redraws the map
		// to show it.
		populate();
		if (mapView != null) {
			mapView.invalidate();
		}
	}

	@Override
	protected OverlayItem createItem(int i) {
		return mOverlays.get(i);
	}

	@Override
	public int size() {
		return mOverlays.size();
	}
}
