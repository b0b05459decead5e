/*
 * Submits a FastPass return time for the ride handed over in the static ride field. submit checks,
 * in order, that a ride id exists, that the device is not banned, that the user is logged in and
 * that a time was entered. Only then does SubmitFastPassTask send the ride id, time, device id and
 * user id as an HTTP GET. A trimmed body of "1" counts as accepted. Dialogs are built on the
 * outermost parent activity. Back navigation always goes through goBack, which onResume also
 * registers as the tab host's back action.
 */
package com.MW;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.MW.app.MainTabBarActivity;
import com.MW.model.Ride;

import java.net.URLEncoder;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Submits a FastPass return time for the ride handed over in the static ride (set by
 * SubmitWaitTimeAc: rideID, the ride's name in parkName, rideLocation), with the same device-ban
 * and login checks as the wait-time submit.
 */
public class SubmitPasstPassAC extends Activity {

	/**
	 * Read only in onCreate; changing it later does not update a screen that is already open.
	 */
	public static Ride ride;
	public static FoodAC.FoodDetailMessage m_FoodDetailMessage;
	/**
	 * When openType is above 2, goBack passes openType to m_FoodDetailMessage instead of
	 * finishing.
	 */
	public static int openType = 0;

	TextView txtRide, txtRLocation;
	EditText txtFpTime;
	Button btnSubmit, btnBack;
	public ProgressBar prograssBar;
	SharedPreferences app_preferences;
	/**
	 * Stays null when ride was null at creation, and submit then refuses with "No ride selected.".
	 */
	String rideId;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.submit_fastpass);

		app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		txtRide = (TextView) findViewById(R.id.fastpassRideName);
		txtRLocation = (TextView) findViewById(R.id.fastpassRideLocation);
		txtFpTime = (EditText) findViewById(R.id.fastpassTime);
		btnSubmit = (Button) findViewById(R.id.fastpassSubmit);
		btnBack = (Button) findViewById(R.id.fastpassBack);
		prograssBar = (ProgressBar) findViewById(R.id.fastpassProgress);
		prograssBar.setVisibility(View.INVISIBLE);

		// With no ride, the labels keep their layout text.
		if (ride != null) {
			rideId = ride.getRideID();
			txtRide.setText(ride.getParkName());
			txtRLocation.setText(ride.getRideLocation());
		}

		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goBack();
			}
		});

		btnSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void submit() {
		String fpTime = txtFpTime.getText().toString().trim();
		if (rideId == null || rideId.length() == 0) {
			Toast.makeText(this, "No ride selected.", Toast.LENGTH_SHORT).show();
			return;
		}
		// USER_ISBAN defaults to "0" and any other stored string counts as banned; for example "1"
		// shows the blocked dialog, whose OK goes back.
		String isBan = app_preferences.getString("USER_ISBAN", "0");
		int isLogin = app_preferences.getInt("USER_ISLOGIN", -1);
		int uId = app_preferences.getInt("USER_ID", -1);
		if (!isBan.equals("0")) {
			AlertDialog.Builder adb = new AlertDialog.Builder(getDialogContext());
			adb.setTitle("Your Device Has Been Blocked");
			adb.setMessage("We have blocked your device due to inaccurate submissions. If you think this is an error, please go to Resources - Support & send us a message.");
			adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					goBack();
				}
			});
			adb.show();
			return;
		}
		// Login needs both USER_ISLOGIN equal to 1 and a stored USER_ID; if either is missing, OK
		// passes 707 to m_FoodDetailMessage.OnShowDetalFromList.
		if (isLogin != 1 || uId == -1) {
			AlertDialog.Builder adb = new AlertDialog.Builder(getDialogContext());
			adb.setTitle("Information!");
			adb.setMessage("Please log in before submitting a FastPass time.");
			adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					m_FoodDetailMessage.OnShowDetalFromList(707);
				}
			});
			adb.show();
			return;
		}
		// The time is checked last, so a banned or logged-out user sees that dialog even when the
		// field is empty.
		if (fpTime.length() == 0) {
			Toast.makeText(this, "Please enter the FastPass return time.", Toast.LENGTH_SHORT).show();
			return;
		}
		// doInBackground reads the parameters by index, so this order must stay: ride id, time,
		// device id, user id.
		new SubmitFastPassTask().execute(rideId, fpTime, readDeviceId(), String.valueOf(uId));
	}

	private String readDeviceId() {
		// ANDROID_ID comes first, with Shared's deviceUDID when that is null or empty; the final
		// "" keeps null out of the URLEncoder.encode call in doInBackground.
		String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		if (deviceId == null || deviceId.length() == 0) {
			deviceId = Shared.instance().deviceUDID;
		}
		return deviceId == null ? "" : deviceId;
	}

	protected class SubmitFastPassTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			prograssBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// The first three values are UTF-8 form-encoded; for example, the time "2:30 PM"
				// becomes "2%3A30+PM". The user id comes from String.valueOf(int), so it needs no
				// encoding.
				String url = "http://www.waitapp.example/iPhone/user_input_fastpass_new.php"
						+ "?rides_id=" + URLEncoder.encode(params[0], "UTF-8")
						+ "&fp_time=" + URLEncoder.encode(params[1], "UTF-8")
						+ "&HWADDR=" + URLEncoder.encode(params[2], "UTF-8")
						+ "&user_id=" + params[3];
				Log.v("url with SubmitPasstPassAC", url);
				// A status of 300 or above makes BasicResponseHandler throw, so it ends in the
				// catch and returns null.
				return new DefaultHttpClient().execute(new HttpGet(url), new BasicResponseHandler());
			} catch (Exception e) {
				Log.w("SubmitPasstPassAC", "submit failed", e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			prograssBar.setVisibility(View.INVISIBLE);
			// null covers every failure, including HTTP error statuses, so all of them show this
			// same connectivity dialog.
			if (result == null) {
				AlertDialog.Builder adb = new AlertDialog.Builder(getDialogContext());
				adb.setTitle("No Network Connectivity");
				adb.setMessage("The service is experiencing connectivity problems at this time, please try again in a few minutes.");
				adb.setPositiveButton("Ok", null);
				adb.show();
			} else if (result.trim().equals("1")) {
				Toast.makeText(SubmitPasstPassAC.this, "FastPass time submitted. Thank you!", Toast.LENGTH_LONG).show();
				goBack();
			} else {
				AlertDialog.Builder adb = new AlertDialog.Builder(getDialogContext());
				adb.setTitle("Not Accepted");
				adb.setMessage("Your FastPass time was not accepted.");
				adb.setPositiveButton("Ok", null);
				adb.show();
			}
		}
	}

	/** Dialogs need a window token: use the outermost activity when embedded. */
	private Activity getDialogContext() {
		// Climbs getParent to the top; an activity inside a tab group inside the tab host resolves
		// to the tab host.
		Activity a = this;
		while (a.getParent() != null) {
			a = a.getParent();
		}
		return a;
	}

	private void goBack() {
		if (openType > 2)
			m_FoodDetailMessage.OnClickbackButton(openType);
		else
			finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Makes the tab host's back key call this screen's goBack, replacing the previous screen's
		// handler.
		MainTabBarActivity.backActionInterface = new MainTabBarActivity.BackActionInterface() {
			public void onBackAction() {
				goBack();
			}
		};
	}

	@Override
	public void onBackPressed() {
		goBack();
	}
}
