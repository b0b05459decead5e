// Stand-in for the Google Play in-app billing service (no served package). It holds the purchase
// state in memory only and answers "not bought" for every item. Nothing in the app sets an item
// to bought: only a test's own call to setPurchased does.
package com.android.vending.billing;

import java.util.HashMap;
import java.util.Map;

public class BillingStore {

	/** The Insider's Guide (the upgrade). */
	public static final String SKU_GUIDE = "guide";
	/** Recharge credits; consumable. */
	public static final String SKU_CREDITS = "credits";

	private static final Map<String, Boolean> purchased = new HashMap<String, Boolean>();

	public static synchronized boolean isPurchased(String sku) {
		Boolean bought = purchased.get(sku);
		return bought != null && bought;
	}

	/**
	 * Runs a purchase of sku. The store answers with the item's current state (false = not
	 * bought); it never changes that state itself.
	 */
	public static synchronized boolean purchase(String sku) {
		return isPurchased(sku);
	}

	/** For tests only. */
	public static synchronized void setPurchased(String sku, boolean bought) {
		purchased.put(sku, bought);
	}

	/** Uses up a consumable item, so it reads as not bought again. */
	public static synchronized void consume(String sku) {
		purchased.put(sku, false);
	}
}
