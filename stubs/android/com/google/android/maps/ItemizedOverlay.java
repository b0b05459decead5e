// Stand-in for com.google.android.maps.ItemizedOverlay of the old Google Maps add-on (no served
// package): an overlay of items that a subclass supplies through size() and createItem(int);
// populate() reads them in.
package com.google.android.maps;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	private final Drawable defaultMarker;
	private final List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++) {
			items.add(createItem(i));
		}
	}

	/** Puts the marker's bottom centre on the point. */
	protected static Drawable boundCenterBottom(Drawable balloon) {
		int width = balloon.getIntrinsicWidth();
		int height = balloon.getIntrinsicHeight();
		balloon.setBounds(-width / 2, -height, width - width / 2, 0);
		return balloon;
	}
}
