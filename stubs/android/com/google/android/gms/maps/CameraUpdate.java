// Stand-in for com.google.android.gms.maps.CameraUpdate of Google Play services (no served
// package): a camera move to a target.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

	final LatLng target;

	CameraUpdate(LatLng target) {
		this.target = target;
	}
}
