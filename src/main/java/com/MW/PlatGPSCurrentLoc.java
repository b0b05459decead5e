package com.MW;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

/**
 * The current location for the guide's distance rows: the newest last-known fix of the GPS and
 * network providers, read once when created. Getters may be called from any thread;
 * showSettingsAlert posts its dialog to the main thread.
 */
public class PlatGPSCurrentLoc {

	/** One prompt per screen at a time, however many rows of it ask. */
	private static AlertDialog shownAlert;
	private static Context shownFor;

	private final Context context;
	private Location location;
	private double latitude;
	private double longitude;

	public PlatGPSCurrentLoc(Context context) {
		this.context = context;
		getLocation();
	}

	private void getLocation() {
		try {
			LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			if (locationManager == null) {
				return;
			}
			Location gps = lastKnown(locationManager, LocationManager.GPS_PROVIDER);
			Location network = lastKnown(locationManager, LocationManager.NETWORK_PROVIDER);
			if (gps != null && network != null) {
				location = gps.getTime() >= network.getTime() ? gps : network;
			} else {
				location = gps != null ? gps : network;
			}
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
			}
		} catch (Exception e) {
			Log.w("PlatGPSCurrentLoc", "no location", e);
		}
	}

	private static Location lastKnown(LocationManager locationManager, String provider) {
		try {
			if (locationManager.isProviderEnabled(provider)) {
				return locationManager.getLastKnownLocation(provider);
			}
		} catch (SecurityException e) {
			Log.w("PlatGPSCurrentLoc", "no permission for " + provider);
		} catch (IllegalArgumentException e) {
			// provider not present on this device
		}
		return null;
	}

	public boolean canGetLocation() {
		return location != null;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Offers the location settings, on the main thread whatever thread calls it. */
	public void showSettingsAlert() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (shownAlert != null && shownFor == context && shownAlert.isShowing()) {
					return;
				}
				if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
					Toast.makeText(context, "Location is not available. Please enable location services.", Toast.LENGTH_LONG).show();
					return;
				}
				AlertDialog.Builder adb = new AlertDialog.Builder(context);
				adb.setTitle("Location settings");
				adb.setMessage("Location is not enabled. Do you want to go to the settings menu?");
				adb.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				});
				adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				shownAlert = adb.create();
				shownFor = context;
				shownAlert.show();
			}
		});
	}
}
