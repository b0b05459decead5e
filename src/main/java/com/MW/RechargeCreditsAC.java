/*
 * Lets a logged-in user buy credits. buyCredits checks the user id and runs the billing purchase
 * synchronously. Only a completed purchase starts RechargeTask, which sends the user id and
 * CREDITS to the backend off the main thread. The progress dialog in pd spans that request. The
 * purchase is consumed only after a response body arrives.
 */
package com.MW;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.BillingStore;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Buys store credits through an in-app purchase. Only a completed purchase is reported to the
 * store backend, which adds the credits; the purchase is consumed once the backend answered.
 */
public class RechargeCreditsAC extends Activity {

	/**
	 * Sent as the credits parameter for each completed purchase.
	 */
	static final int CREDITS = 100;

	private int u_id;
	private ImageButton backButton;
	private Button btnBuy;
	private TextView txtStatus;
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_credits);
		Intent i = getIntent();
		if (i != null) {
			// -1 when the intent lacks "uid"; buyCredits treats -1 as not logged in.
			u_id = i.getIntExtra("uid", -1);
		}

		backButton = (ImageButton) findViewById(R.id.rechargeBack);
		btnBuy = (Button) findViewById(R.id.rechargeBuy);
		txtStatus = (TextView) findViewById(R.id.rechargeStatus);

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnBuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buyCredits();
			}
		});
	}

	private void buyCredits() {
		if (u_id == -1) {
			showStatus("Please log in before buying credits.");
			return;
		}
		// purchase returns whether it completed; false stops here before any network request is
		// made.
		if (!BillingStore.purchase(BillingStore.SKU_CREDITS)) {
			showStatus("Purchase not completed: no credits added");
			return;
		}
		new RechargeTask().execute();
	}

	private void showStatus(String text) {
		txtStatus.setText(text);
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	class RechargeTask extends AsyncTask<Void, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Kept in the field so onPostExecute, which runs on the main thread, can dismiss it.
			pd = ProgressDialog.show(RechargeCreditsAC.this, "", "Adding credits...");
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				String url = "http://www.storeservice.example/mwstorewebservices/rechargeCredits.php?version=7&user_id="
						+ u_id + "&credits=" + CREDITS;
				// BasicResponseHandler returns the body as a string and throws on a status of 300
				// or above, so an HTTP error also ends in the catch and returns null.
				return new DefaultHttpClient().execute(new HttpGet(url), new BasicResponseHandler());
			} catch (Exception e) {
				Log.w("RechargeCreditsAC", "recharge failed", e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			if (pd != null && pd.isShowing()) {
				pd.cancel();
			}
			if (result == null) {
				// the purchase stays unconsumed, so a later try reports it again
				showStatus("No Network Connectivity: the credits will be added on your next try.");
			} else {
				// Any non-null body consumes the purchase, and the trimmed body is then shown as
				// the status text.
				BillingStore.consume(BillingStore.SKU_CREDITS);
				showStatus(result.trim());
			}
		}
	}
}
