package com.MW;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.MW.app.MainTabBarActivity;
import com.android.vending.billing.BillingStore;

/**
 * Launcher: reads the purchase state from the billing store, then opens the tab host.
 */
public class SplashScreen extends Activity {

	/** True once the Insider's Guide has been bought; it picks the sidebar menus and hides the ad. */
	public static boolean itemPurchased;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		itemPurchased = BillingStore.isPurchased(BillingStore.SKU_GUIDE);
		startActivity(new Intent(this, MainTabBarActivity.class));
		finish();
	}
}
