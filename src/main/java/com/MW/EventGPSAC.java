/*
 * Shows an "Events" section built from a location-based feed. onResume starts a background thread
 * that fetches and parses the feed for myLat/myLon into messages. The thread then posts
 * loadWaitTime to the UI thread through mHandler. onResume also registers network location
 * updates, and each fix stores new coordinates and fetches again; onPause removes those updates.
 * loadWaitTime keeps only items titled "Events" and shows them through a SectionAdapter. The
 * spinner is driven through getParent(), so the activity has to run inside a parent activity such
 * as a tab host.
 */
package com.MW;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.MW.app.MainTabBarActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class EventGPSAC extends Activity implements LocationListener{

	/**
	 * Written by the fetch thread and read on the UI thread by loadWaitTime. It is null before the
	 * first successful parse, and then size() throws, which the catch in loadWaitTime turns into
	 * hidden spinners.
	 */
	private List<WhatNextObject> messages;
	private ArrayList<WhatNextLi> whatnextList;
	public ProgressBar prograssBar;
	ImageButton btnRefresh,btnBack,btnSort,btnBackward;
	/**
	 * Static state shared by every instance. A value above 2 sends every back path to
	 * m_FoodDetailMessage instead of finishing.
	 */
	public static int openType = 0;
	/**
	 * Must be set whenever openType is above 2, because the back handlers call it without a null
	 * check.
	 */
	public static FoodAC.FoodDetailMessage m_FoodDetailMessage;
	SharedPreferences app_preferences;
	SharedPreferences.Editor editor;
	private LocationManager myLocationManager;
	/**
	 * Starting coordinates used for the fetch until the first location fix replaces them.
	 */
	double myLat = 33.81330573642268,  myLon = -117.91829288005829;
 
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whatnext_list);
		prograssBar = (ProgressBar)findViewById(R.id.progressbar);
		prograssBar.setVisibility(View.INVISIBLE);
		// getParent() is null when the activity is not embedded, so this line and every later
		// spinner call need a parent activity.
		getParent().setProgressBarIndeterminateVisibility(false);
		
		app_preferences=PreferenceManager.getDefaultSharedPreferences(EventGPSAC.this);
		editor=app_preferences.edit();
		 
		btnBack = (ImageButton)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
            	if(openType > 2) {
            		m_FoodDetailMessage.OnClickbackButton(openType);
            	}else {
            		finish();
            	}
            }
        });
		
		btnBackward = (ImageButton)findViewById(R.id.btnBackward);
		btnBackward.setVisibility(View.INVISIBLE);
		// The backward button is hidden, and its click does nothing.
		btnBackward.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
            }
        });

		btnRefresh = (ImageButton)findViewById(R.id.btnRefresh);
		btnRefresh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) 
            {
            	prograssBar.setVisibility(View.VISIBLE);
        		getParent().setProgressBarIndeterminateVisibility(true);
            	// Refresh rebuilds the list from the messages already fetched. It starts no new
            	// download.
            	loadWaitTime();
            }
        });
		
		//for top menu
		Shared.instance().isToDo = false;
		btnSort = (ImageButton)findViewById(R.id.btnForward);
		getParent().setProgressBarIndeterminateVisibility(false);	
		btnSort.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
            	// Each tap flips the shared flag, swaps the icon and rebuilds the list.
            	if(Shared.instance().isToDo)
            	{
            		btnSort.setImageResource(R.drawable.todobttnnew);
            		Shared.instance().isToDo = false;
            		loadWaitTime();
            	}
            	else 
            	{
            		btnSort.setImageResource(R.drawable.done);
            		Shared.instance().isToDo = true;
            		loadWaitTime();
            	}
            }
        });
	}
	
	private void loadWaitTime()
	{
    	prograssBar.setVisibility(View.VISIBLE);
		getParent().setProgressBarIndeterminateVisibility(true);
    	try {						            		
    		whatnextList = new ArrayList<WhatNextLi>();
    		// The title match ignores case, so "events" and "EVENTS" both pass. Fields this screen
    		// does not use are passed as empty strings.
    		for( int i = 0; i < messages.size(); i++)
    		{
    			WhatNextObject msg = messages.get(i);		    			
    			String objTitle = msg.getObjectTitle();
    			if(objTitle.equalsIgnoreCase("Events") == true )
    			{
    				String objName = msg.getObjectName();
    				String objId = msg.getObjectId();
    				String waitTime = "";
    				String objLocation =  msg.getObjLocation();
    				
    				String lastUpdate = "";
    				String objDistance = msg.getDistance();
    				String parkName = "";
    				
    				String eventDescription =  msg.getEventDescription();
    				String longitude = msg.getLongitude();
    				String latitude = msg.getLatitude();
    				String eventInstDate = msg.getEventInstDate();
    				String objUrl = "";
    				String fp = "";
    				// The constructor takes 15 positional strings, so their order must match
    				// WhatNextLi's parameter order.
    				WhatNextLi w = new WhatNextLi(objTitle, objName, objId, waitTime, objLocation, lastUpdate, objDistance, parkName, eventDescription,longitude,latitude,eventInstDate,objUrl,fp,"");
    				whatnextList.add(w);
    			}	
    		}		
    		// A header view is reused when convertView is non-null. getItem returns null for every
    		// position.
    		SectionAdapter adapter = new SectionAdapter() {						            		
        		protected View getHeaderView(String caption, int index, View convertView, ViewGroup parent) {
        			TextView result = (TextView) convertView;
        			if (convertView == null) {
        				result = (TextView)getLayoutInflater().inflate(R.layout.header, null);
        			}
        			result.setText(caption);
        			return(result);
        			}
        		public Object getItem(int position) {
					return null;
				}
        	};
        	// The adapter gets the parent activity as its context and null as its fourth argument.
        	adapter.addSection("Events", new WhatNextAdapter(getParent(), R.layout.row, whatnextList,null));
			ListView lv = (ListView)findViewById(R.id.messagelist);
			lv.setAdapter(adapter);
			lv.setTextFilterEnabled(true);
			lv.setDivider(null);

			// Clicking a row only writes a log line.
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
			   public void onItemClick(AdapterView<?> a, View v, int position, long id) { 
			     Log.i("ok","okok");
			   } });	
			
			prograssBar.setVisibility(View.INVISIBLE);
			getParent().setProgressBarIndeterminateVisibility(false);	
    			
    		} catch (Throwable t) {
    			Log.e("AndroidNews", t.getMessage(), t);
    			prograssBar.setVisibility(View.INVISIBLE);
    			getParent().setProgressBarIndeterminateVisibility(false);
    		}
	}

	@Override
	protected void onResume()
	{		
		super.onResume();
		// The first fetch uses the current coordinates (the defaults on first resume). Each fix
		// delivered after reloadListener triggers another fetch.
		StartThread();
		reloadListener();
		// The static back hook is replaced on every resume so it points at this instance. It
		// applies the same openType rule as the button and the hardware back key.
		MainTabBarActivity.backActionInterface = new MainTabBarActivity.BackActionInterface(){

			@Override
			public void onBackAction() {
				if(openType > 2) {
            		m_FoodDetailMessage.OnClickbackButton(openType);
            	}else {
            		finish();
            	}
			}
			 
		 };
	}

	/** Fixes are followed while the screen is shown. */
	@Override
	protected void onPause() {
		super.onPause();
		// Location updates stop here and restart in onResume through reloadListener.
		stopGPSListener();
	}

	/*** for the back button */
	@Override
	public void onBackPressed()
	{
		 if(openType > 2) {
     		m_FoodDetailMessage.OnClickbackButton(openType);
     }else {
          finish();
     }
	}
	
	/**
	 * Created on the thread that builds the activity, the UI thread, so posted runnables can touch
	 * views.
	 */
	final Handler mHandler = new Handler();
	
	// Create runnable for posting
	final Runnable mUpdateResults = new Runnable() {
		    public void run() {
	    		loadWaitTime();
	    	}
		};
	
	/**
	 * Each call starts a new thread, so overlapping fixes can run several fetches that write
	 * messages in any order. On failure the exception is printed and the list is still rebuilt
	 * from the previous messages.
	 */
	private void StartThread()
	{
		Thread t = new Thread() {
			 public void run() {
				 try {
					 	// The coordinates are appended as raw doubles in the lat and long query
					 	// parameters.
					 	String url = "http://www.parkapp.example/xml/whatnext_new.php?lat=" + myLat + "&long=" + myLon;
				 		FeedParser parser = FeedParserFactory.getParser(ParserType.DOM,url);
				 		messages = parser.parse2();
				 		mHandler.post(mUpdateResults);
					 }catch(Exception e){
						 e.printStackTrace();
						 mHandler.post(mUpdateResults);
					 }
					}
			
		};
	    t.start();
	}
	    
	/**
	 * Appends "\n" after every line, so non-empty output ends with a newline. On an IOException
	 * the text read so far is returned. The stream is closed in every case.
	 */
	private static String convertStreamToString(InputStream is) {
	    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	    StringBuilder sb = new StringBuilder();
	    String line = null;

	    try {
	        while ((line = reader.readLine()) != null)
                {
	            sb.append(line + "\n");
	        }
	    } catch (IOException e) {
	        e.printStackTrace();
	    } finally {
	        try {
	            is.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
	    return sb.toString();
	}
	
	public void reloadListener()
	{
		myLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Uses the network provider, with updates no more often than every 1000 ms and only after
		// at least 5 metres of movement.
		myLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 5, this);
	}
	
	public void stopGPSListener() 
	{
		// The null check and reset make repeated calls harmless, and reloadListener obtains the
		// manager again on the next resume.
		if(myLocationManager != null)
		{
			try {
				myLocationManager.removeUpdates(this);
				myLocationManager = null;
				getParent().setProgressBarIndeterminateVisibility(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onLocationChanged(Location location) 
	{
		// A non-null fix shows the spinner, stores the new coordinates and starts a fresh fetch.
		if(location != null)
		{
			getParent().setProgressBarIndeterminateVisibility(true);
			myLat = location.getLatitude();
			myLon = location.getLongitude();		
			StartThread();
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	public void adWhirlGeneric()
	{
	}
	
	
}
