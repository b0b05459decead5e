// Stand-in for com.google.android.maps.OverlayItem of the old Google Maps add-on (no served
// package): a point with a title and a snippet.
package com.google.android.maps;

public class OverlayItem {

	protected final GeoPoint mPoint;
	protected final String mTitle;
	protected final String mSnippet;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.mPoint = point;
		this.mTitle = title;
		this.mSnippet = snippet;
	}
}
