// Stand-in for com.google.android.maps.MapController of the old Google Maps add-on (no served
// package): keeps the span it was asked to show.
package com.google.android.maps;

public final class MapController {

	private int latSpanE6;
	private int lonSpanE6;

	MapController() {
	}

	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		this.latSpanE6 = latSpanE6;
		this.lonSpanE6 = lonSpanE6;
	}
}
