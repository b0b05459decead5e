// Stand-in for com.google.android.gms.maps.UiSettings of Google Play services (no served
// package): the map's control settings, only kept.
package com.google.android.gms.maps;

public final class UiSettings {

	private boolean myLocationButtonEnabled;

	UiSettings() {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}
}
