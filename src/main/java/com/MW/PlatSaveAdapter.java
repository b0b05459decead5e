/*
 * Binds entries for the save-today and best-food lists to freshly inflated rows. Entries with a
 * wait time show it with its last update; entries with coordinates instead show a map pin and
 * start a locAsync lookup that appends the distance from the current location to the sub-category
 * line. The pin opens PlatMap with the entry's coordinates, its title and a DIFF flag. Views and
 * row values pass through adapter fields that each getView call overwrites.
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
 * Row adapter for the save-today and best-food lists. Each distance lookup keeps its own row's
 * place and text view.
 */
public class PlatSaveAdapter extends ArrayAdapter<Items> {
	
	Context context;
	int resource;
	List<Items> list;
	/**
	 * These view fields always point at the most recently inflated row. Listeners and lookups get
	 * their views captured or passed in, so they do not read these fields later.
	 */
	ImageView pictureImage, pinImage, waitTimeIcon;
	TextView titleText, infoText, fastPassText, waitTimeText, lastUpdateText;
	String lat = "", lon = "", waitTime = "", lastUpdate = "", title = "";
	double totalDistance, desLat, desLon;

	View row;
	/**
	 * Starts at 0 and becomes 1 once a row with one particular title is bound; nothing in this
	 * class sets it back. The pin click sends whatever value it holds at the moment of the click.
	 */
	int diff = 0;
	
	public PlatSaveAdapter(Context context, int resource, List<Items> items) {
		super(context, resource, items);
		
		this.context = context;
		this.resource = resource;
		this.list = items;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		row = inflater.inflate(resource, parent, false);
		titleText = (TextView)row.findViewById(R.id.textView1);
		infoText = (TextView)row.findViewById(R.id.textView2);
		pictureImage = (ImageView)row.findViewById(R.id.imageView1);
		pinImage = (ImageView)row.findViewById(R.id.imageView2);
		waitTimeIcon = (ImageView)row.findViewById(R.id.imageView3);
		waitTimeText = (TextView)row.findViewById(R.id.textView4);
		lastUpdateText = (TextView)row.findViewById(R.id.textView5);
		
		titleText.setText(list.get(position).getTitle());
		// The sub-category line appears at once, and a completed distance lookup later adds the
		// distance on a second line.
		infoText.setText(list.get(position).getSubName());
		title = list.get(position).getTitle();
		lat = list.get(position).getLat();
		lon = list.get(position).getLon();
		waitTime = list.get(position).getWaitTime();
		lastUpdate = list.get(position).getLastUpdate();
		
	if(title.equals("Plaza Inn")) {
		diff = 1;
	}
		
			// A wait time takes priority over the distance display for the same entry.
			if(!waitTime.equals("")) {
				waitTimeIcon.setVisibility(View.VISIBLE);
				waitTimeText.setVisibility(View.VISIBLE);
				lastUpdateText.setVisibility(View.VISIBLE);
				waitTimeText.setText(waitTime);
				lastUpdateText.setText(lastUpdate);
		}
			else if (!lat.equals("")) {
				pinImage.setVisibility(View.VISIBLE);
				desLat = Double.parseDouble(lat);
				desLon = Double.parseDouble(lon);
				// the lookup takes this row's place and text view, and writes the distance when done
				new locAsync(infoText, list.get(position).getSubName(), desLat, desLon).execute();
			}
		
	
		
		// The AC extra is 3 here, and DIFF carries the adapter's diff field.
		pinImage.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				context.startActivity(new Intent(context, PlatMap.class).
				putExtra("LATITUDE", list.get(position).getLat()).
				putExtra("LONGITUDE", list.get(position).getLon()).
				putExtra("TITLE", list.get(position).getTitle()).
				putExtra("AC", 3).putExtra("DIFF", diff));		
			}
		});
		
		return row;
	}
	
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
			currentLoc = new PlatGPSCurrentLoc(context);
			
		}
		
		@Override
		protected Double doInBackground(Void... params) {
			Double result;
			if(currentLoc.canGetLocation()){
				double lat = currentLoc.getLatitude();
				double lng = currentLoc.getLongitude();
				
				// Same formula as in the rainy-day adapter: the result is in feet, and the
				// distance is measured from the device's current position to the row's stored
				// coordinates.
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
	    // Spherical law of cosines; the acos result in degrees times 60 * 1.1515 gives miles, and
	    // times 5280 gives feet, so one degree of arc is about 364795 feet.
	    double theta = lon1 - lon2;
	    double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
	    dist = Math.acos(dist);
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
