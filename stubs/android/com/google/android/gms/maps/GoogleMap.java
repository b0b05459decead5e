// Stand-in for com.google.android.gms.maps.GoogleMap of Google Play services (no served package).
// It draws nothing; it records the markers added and the last camera target, for tests to read.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

	private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	private final UiSettings uiSettings = new UiSettings();
	private boolean myLocationEnabled;
	private LatLng cameraTarget;

	GoogleMap() {
	}

	public Marker addMarker(MarkerOptions options) {
		markers.add(options);
		return new Marker(options);
	}

	/** The options of every marker added, in order. */
	public List<MarkerOptions> getMarkers() {
		return Collections.unmodifiableList(markers);
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void animateCamera(CameraUpdate update) {
		cameraTarget = update.target;
	}

	/** Where the last camera move went, or null before any. */
	public LatLng getCameraTarget() {
		return cameraTarget;
	}
}
