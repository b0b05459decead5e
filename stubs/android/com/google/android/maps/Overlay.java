// Stand-in for com.google.android.maps.Overlay of the old Google Maps add-on (no served package):
// something drawn over a MapView.
package com.google.android.maps;

public abstract class Overlay {

	public Overlay() {
	}
}
