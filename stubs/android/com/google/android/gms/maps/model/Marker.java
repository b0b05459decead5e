// Stand-in for com.google.android.gms.maps.model.Marker of Google Play services (no served
// package): a marker placed on the map, made from its options.
package com.google.android.gms.maps.model;

public final class Marker {

	private final MarkerOptions options;

	public Marker(MarkerOptions options) {
		this.options = options;
	}
}
