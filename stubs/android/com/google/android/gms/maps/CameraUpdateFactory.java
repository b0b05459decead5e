// Stand-in for com.google.android.gms.maps.CameraUpdateFactory of Google Play services (no served
// package).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

	private CameraUpdateFactory() {
	}

	public static CameraUpdate newLatLng(LatLng latLng) {
		return new CameraUpdate(latLng);
	}
}
