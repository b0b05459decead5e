package com.MW;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.android.vending.billing.BillingStore;

/**
 * Runs the Insider's Guide purchase through the billing store and returns RESULT_OK when the
 * guide is bought (an earlier purchase counts), RESULT_CANCELED otherwise.
 */
public class PurchaseItem extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean bought = BillingStore.isPurchased(BillingStore.SKU_GUIDE)
				|| BillingStore.purchase(BillingStore.SKU_GUIDE);
		if (bought) {
			SplashScreen.itemPurchased = true;
			setResult(RESULT_OK);
		} else {
			Toast.makeText(getApplicationContext(), "The purchase was not completed.", Toast.LENGTH_LONG).show();
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
