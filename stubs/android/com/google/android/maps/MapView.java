// Stand-in for com.google.android.maps.MapView of the old Google Maps add-on (no served
// package): an empty view; nothing is drawn on it.
package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
