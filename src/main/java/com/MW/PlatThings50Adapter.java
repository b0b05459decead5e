package com.MW;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.PlatItems.Items;

import java.util.ArrayList;
import java.util.List;

/**
 * Row adapter for the "50 things" list (row plat_save_row). A row with a wait time shows it with
 * its last update; a row with a location shows its distance from the current location, written
 * into that row once the lookup finished, and a map pin that opens PlatMap (AC 2 brings the user
 * back to Plat50Things).
 */
public class PlatThings50Adapter extends ArrayAdapter<Items> {

	Context context;
	int resource;
	List<Items> list;
	/** The location settings prompt is shown at most once per list. */
	boolean settingsAlertShown = false;

	public PlatThings50Adapter(Context context, int resource, List<Items> items) {
		super(context, resource, items != null ? items : new ArrayList<Items>());
		this.context = context;
		this.resource = resource;
		this.list = items != null ? items : new ArrayList<Items>();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// a fresh row each time: the hidden views of the layout start hidden
		View row = inflater.inflate(resource, parent, false);
		TextView titleText = (TextView) row.findViewById(R.id.textView1);
		TextView infoText = (TextView) row.findViewById(R.id.textView2);
		TextView fastPassText = (TextView) row.findViewById(R.id.textView3);
		ImageView pinImage = (ImageView) row.findViewById(R.id.imageView2);
		ImageView waitTimeIcon = (ImageView) row.findViewById(R.id.imageView3);
		TextView waitTimeText = (TextView) row.findViewById(R.id.textView4);
		TextView lastUpdateText = (TextView) row.findViewById(R.id.textView5);

		final Items item = list.get(position);
		String subName = text(item.getSubName());
		String desc = text(item.getDesc());
		String lat = text(item.getLat());
		String lon = text(item.getLon());
		String waitTime = text(item.getWaitTime());
		String fastPass = text(item.getFastPass());

		titleText.setText(item.getTitle());
		String info = subName.length() > 0 ? subName : desc;
		infoText.setText(info);
		// as in the wait-time list: the notice as it is, a return time with its label
		String fpPost = text(item.getFpPost());
		if (fastPass.equals("NO FASTPASS AVAILABLE")) {
			fastPassText.setText(fastPass);
		} else if (fastPass.length() > 3) {
			fastPassText.setText("Fastpass Return " + fastPass + (fpPost.length() > 0 ? "\n" + fpPost : ""));
		}

		if (waitTime.length() > 0) {
			waitTimeIcon.setVisibility(View.VISIBLE);
			waitTimeText.setVisibility(View.VISIBLE);
			lastUpdateText.setVisibility(View.VISIBLE);
			waitTimeText.setText(waitTime);
			lastUpdateText.setText(text(item.getLastUpdate()));
		} else if (lat.length() > 0 && lon.length() > 0) {
			try {
				double desLat = Double.parseDouble(lat);
				double desLon = Double.parseDouble(lon);
				pinImage.setVisibility(View.VISIBLE);
				new locAsync(infoText, info, desLat, desLon).execute();
			} catch (NumberFormatException e) {
				// no usable location: no distance and no pin
			}
		}

		pinImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				context.startActivity(new Intent(context, PlatMap.class).
				putExtra("LATITUDE", item.getLat()).
				putExtra("LONGITUDE", item.getLon()).
				putExtra("TITLE", item.getTitle()).
				putExtra("AC", 2));
			}
		});

		return row;
	}

	private static String text(String s) {
		return s == null ? "" : s.trim();
	}

	/** Looks the current location up and writes the row's distance when it is known. */
	public class locAsync extends AsyncTask<Void, Void, Double> {
		final TextView target;
		final String info;
		final double desLat, desLon;
		PlatGPSCurrentLoc currentLoc;

		locAsync(TextView target, String info, double desLat, double desLon) {
			this.target = target;
			this.info = info;
			this.desLat = desLat;
			this.desLon = desLon;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			currentLoc = new PlatGPSCurrentLoc(context);
		}

		@Override
		protected Double doInBackground(Void... params) {
			if (currentLoc.canGetLocation()) {
				return distance(currentLoc.getLatitude(), currentLoc.getLongitude(), desLat, desLon);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Double result) {
			super.onPostExecute(result);
			if (result != null) {
				target.setText(info + "\n" + String.format("%.2f", result) + " feet");
			} else if (!settingsAlertShown) {
				settingsAlertShown = true;
				currentLoc.showSettingsAlert();
			}
		}
	}

	// great-circle distance in feet
	private double distance(double lat1, double lon1, double lat2, double lon2) {
		double theta = lon1 - lon2;
		double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
		dist = Math.acos(Math.min(1.0, dist));
		dist = rad2deg(dist);
		dist = dist * 60 * 1.1515;
		return (dist * 5280);
	}

	private double deg2rad(double deg) {
		return (deg * Math.PI / 180.0);
	}

	private double rad2deg(double rad) {
		return (rad * 180.0 / Math.PI);
	}
}
