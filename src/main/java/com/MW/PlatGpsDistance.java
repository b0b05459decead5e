/*
 * Adapter that shows, for each guide item with coordinates, its distance in miles from the
 * device's current location. getView inflates a row, reads the item's latitude and longitude and,
 * when the latitude is non-empty, starts a locAsync for that row. The task asks PlatGPSCurrentLoc
 * for a fix, computes the distance with distance, and writes it into that row's text view, so rows
 * are filled in after getView has returned them, as each lookup finishes.
 */
package com.MW;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.PlatItems.Items;

import java.util.List;

public class PlatGpsDistance extends ArrayAdapter<Items> {
	
	Context context;
	int resource;
	List<Items> list;
	ProgressBar progressBar;
	PlatGPSCurrentLoc currentLoc;
	double desLat, desLon;
	double finalDistance;
	TextView distanceText;
	View view;
	String lat = "", lon = "";
	int diff = 0;
	
	public PlatGpsDistance(Context context, int resource, List<Items> items) {
		super(context, resource, items);

		this.context = context;
		this.resource = resource;
		this.list = items;
		
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		
		//calling custom class for custom view
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(resource, parent, false);
			
		//calling components from xml file
		distanceText = (TextView) view.findViewById(R.id.textView3);

		lat = list.get(position).getLat();
		lon = list.get(position).getLon();
		
		// Only lat is tested; an empty latitude skips the lookup and leaves the row's text as the
		// layout sets it.
		if(!lat.equals(""))
		{
			desLat = Double.parseDouble(lat);
			desLon = Double.parseDouble(lon);
			
			// the lookup takes this row's place and text view, and writes the distance when done
			new locAsync(distanceText, desLat, desLon).execute();
		}
		
		return view;
	}
	
	// great-circle distance in miles
	private double distance(double lat1, double lon1, double lat2, double lon2) {
	    double theta = lon1 - lon2;
	    // Spherical law of cosines: this is the cosine of the central angle between the two
	    // points.
	    double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
	    dist = Math.acos(dist);
	    dist = rad2deg(dist);
	    // Each degree of arc is 60 nautical miles, and 1.1515 converts to statute miles; two
	    // equator points 1 degree apart give acos(cos 1°) = 1°, so 60 * 1.1515 = 69.09 miles.
	    dist = dist * 60 * 1.1515;
	    
	    return (dist);
	}
	  
	private double deg2rad(double deg) {
	    return (deg * Math.PI / 180.0);
	}
	  
	private double rad2deg(double rad) {
	    return (rad * 180.0 / Math.PI);
	}
	
	public class locAsync extends AsyncTask<Void, Void, Double>{

		double dist;
		final TextView target;
		final double desLat, desLon;

		/**
		 * Each task holds its own target and destination, so a later getView overwriting the
		 * adapter's desLat, desLon and distanceText does not change which row this task fills.
		 */
		locAsync(TextView target, double desLat, double desLon) {
			this.target = target;
			this.desLat = desLat;
			this.desLon = desLon;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar = new ProgressBar(context);
			progressBar.setVisibility(View.VISIBLE);
			// A new location helper is made per task, on the main thread, before doInBackground
			// reads it.
			currentLoc = new PlatGPSCurrentLoc(context);
		}
		
		@Override
		protected Double doInBackground(Void... params) {
			
			// With no location available this returns null, and onPostExecute then leaves
			// finalDistance and the row's text unchanged.
			if(currentLoc.canGetLocation()){
	        	
	        	double latitude = currentLoc.getLatitude();
	        	double longitude = currentLoc.getLongitude();
	           
	        	dist = distance(latitude, longitude, desLat, desLon);
	        	
	        	Log.v("DISTANCE", Double.toString(dist));
	          	Log.v("LATLNG", latitude+" "+longitude);
	            return dist;
	        }
	        else{
	        	currentLoc.showSettingsAlert();
	        }
			return null;
		}
		
		@Override
	    protected void onPostExecute(Double result) {
	        super.onPostExecute(result);
	        if (result != null) {
	        	finalDistance = result;
	        	// The value is written unrounded and without a unit.
	        	target.setText(Double.toString(finalDistance));
	        }
	        
	        progressBar.setVisibility(View.GONE);
		}

		
	}
	}
