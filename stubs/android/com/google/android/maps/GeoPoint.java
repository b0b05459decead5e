// Stand-in for com.google.android.maps.GeoPoint of the old Google Maps add-on (no served
// package): a point in microdegrees.
package com.google.android.maps;

public class GeoPoint {

	private final int latitudeE6;
	private final int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}
}
