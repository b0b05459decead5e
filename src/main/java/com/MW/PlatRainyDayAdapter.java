/*
 * Binds each rainy-day entry to a freshly inflated row and, for entries with coordinates, starts a
 * background lookup that adds the distance from the device's current location. getView chooses one
 * of three displays: wait time with last update, a sub-category line, or the description. The last
 * two also show a map pin that opens PlatMap for the entry. locAsync gets a PlatGPSCurrentLoc on
 * the UI thread, computes the distance in the background and writes it into the row's text view.
 */
package com.MW;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.PlatItems.Items;

import java.util.List;

/**
 * Row adapter for the rainy-day list. Each distance lookup keeps its own row's place and text
 * view.
 */
public class PlatRainyDayAdapter extends ArrayAdapter<Items> {

	Context context;
	int resource;
	List<Items> list;
	/**
	 * Scratch copies of the current entry's values, overwritten on every getView call, so only the
	 * row being bound may rely on them.
	 */
	String lat = "", lon = "", waitTime = "", lastUpdate = "", subCatName = "", desc = "";
	/**
	 * totalDistance ends up holding the result of whichever lookup finished last; desLat and
	 * desLon hold the most recently parsed coordinates.
	 */
	double totalDistance, desLat, desLon;
	int diff = 0;
	
	public PlatRainyDayAdapter(Context context, int resource, List<Items> items) {
		super(context, resource, items);
		
		this.context = context;
		this.resource = resource;
		this.list = items;
		
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Every call inflates a new row, so a lookup started here only ever writes into this row's
		// text view.
		View row = inflater.inflate(resource, parent, false);
		TextView titleText = (TextView)row.findViewById(R.id.textView1);
		TextView infoText = (TextView)row.findViewById(R.id.textView2);
		TextView fastPassText = (TextView)row.findViewById(R.id.textView3);
		ImageView pictureImage = (ImageView)row.findViewById(R.id.imageView1);
		ImageView pinImage = (ImageView)row.findViewById(R.id.imageView2);
		ImageView waitTimeIcon = (ImageView)row.findViewById(R.id.imageView3);
		TextView waitTimeText = (TextView)row.findViewById(R.id.textView4);
		TextView lastUpdateText = (TextView)row.findViewById(R.id.textView5);
	
		titleText.setText(list.get(position).getTitle());
		infoText.setText(list.get(position).getFastPass());
		fastPassText.setText(list.get(position).getFpPost());
		subCatName = list.get(position).getSubName();
		desc = list.get(position).getDesc();
		lat = list.get(position).getLat();
		lon = list.get(position).getLon();
		waitTime = list.get(position).getWaitTime();
		lastUpdate = list.get(position).getLastUpdate();
		
			// A non-empty wait time takes priority, and an entry that has one never starts a
			// distance lookup.
			if(!waitTime.equals("")) {
				waitTimeIcon.setVisibility(View.VISIBLE);
				waitTimeText.setVisibility(View.VISIBLE);
				lastUpdateText.setVisibility(View.VISIBLE);
				waitTimeText.setText(waitTime);
				lastUpdateText.setText(lastUpdate);
			}
			else if (!lat.equals("") && !subCatName.equals("")) {
				pinImage.setVisibility(View.VISIBLE);
				desLat = Double.parseDouble(lat);
				// lon is parsed without its own check, so a non-empty lat implies that lon must
				// also hold a number, or parseDouble throws.
				desLon = Double.parseDouble(lon);
				// the lookup takes this row's place and text view, and writes the distance when done
				// (e.g. 1234.567 prints as "1234.57 feet")
				String text = list.get(position).getSubName() + " - CLICK FOR MENU";
				infoText.setText(text);
				new locAsync(infoText, text, desLat, desLon).execute();
			}
			else if (!lat.equals("") && !desc.equals("")) {
				pinImage.setVisibility(View.VISIBLE);
				desLat = Double.parseDouble(lat);
				desLon = Double.parseDouble(lon);
				infoText.setText(list.get(position).getDesc());
				new locAsync(infoText, list.get(position).getDesc(), desLat, desLon).execute();
			}
		
	// The listener reads the entry again by its captured position when clicked, not through the
	// shared fields.
	pinImage.setOnClickListener(new View.OnClickListener() {
		
		public void onClick(View v) {
			context.startActivity(new Intent(context, PlatMap.class).
			putExtra("LATITUDE", list.get(position).getLat()).
			putExtra("LONGITUDE", list.get(position).getLon()).
			putExtra("TITLE", list.get(position).getTitle()).
			putExtra("AC", 4));	
		}
	});
		
		return row;
	}
	
	/**
	 * Each instance copies its target view, text and destination at construction, so later getView
	 * calls that overwrite the adapter fields leave a running lookup unchanged.
	 */
	public class locAsync extends AsyncTask<Void, Void, Double> {

		double dist;
		final TextView target;
		final String text;
		final double desLat, desLon;
		PlatGPSCurrentLoc currentLoc;

		locAsync(TextView target, String text, double desLat, double desLon) {
			this.target = target;
			this.text = text;
			this.desLat = desLat;
			this.desLon = desLon;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Created in onPreExecute, on the UI thread and before doInBackground reads it.
			currentLoc = new PlatGPSCurrentLoc(context);
			
		}
		
		@Override
		protected Double doInBackground(Void... params) {
			Double result;
			// Without a location the settings alert is shown and null is returned, which
			// onPostExecute treats as nothing to display.
			if(currentLoc.canGetLocation()){
				double lat = currentLoc.getLatitude();
				double lng = currentLoc.getLongitude();

				dist = distance(lat, lng, desLat, desLon);
				
				Log.v("DISTANCE",Double.toString(dist));
				Log.v("LATLNG", lat + " " + lng);
				result = dist;
			} else {
				currentLoc.showSettingsAlert();
				result = null;
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(Double result) {
			super.onPostExecute(result);
			// no location available: the row shows no distance
			if (result != null) {
				totalDistance = result;
				target.setText(text + "\n" + String.format("%.2f", totalDistance) + " feet");
			}
		}
	
	}
	
	// great-circle distance in feet
	private double distance(double lat1, double lon1, double lat2, double lon2) {
	    double theta = lon1 - lon2;
	    // Spherical law of cosines: this is the cosine of the central angle between the two
	    // points, and acos turns it into the angle itself.
	    double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
	    dist = Math.acos(dist);
	    dist = rad2deg(dist);
	    // The angle in degrees is scaled by 60 * 1.1515 miles per degree, then by 5280 feet per
	    // mile. For example, two points on the equator one degree of longitude apart give 1
	    // degree, 69.09 miles and 364795.2 feet.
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
