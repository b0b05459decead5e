/*
 * Shows nearby restrooms as one sectioned list. onResume starts a background parse of the nearby
 * feed for the current coordinates and registers for network location fixes. The worker posts
 * mUpdateResults to the UI-thread Handler, which runs loadWaitTime to keep only restroom entries
 * and rebuild the ListView. Each fix updates the coordinates and fetches again, and onPause
 * removes the listener. Back comes from the on-screen button, the device key or
 * MainTabBarActivity's hook, and each either hands off to the static m_FoodDetailMessage callback
 * or finishes the activity.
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
import android.widget.AdapterView.OnItemClickListener;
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

public class RestroomGPSAC extends Activity implements LocationListener{
     SharedPreferences app_preferences;
     SharedPreferences.Editor editor;
     ImageButton btnBack,btnBackward,btnRefresh,btnSort;
     
     /**
      * Shared by all instances. It must be assigned before any back action while openType is above
      * 2.
      */
     public static FoodAC.FoodDetailMessage m_FoodDetailMessage;
     /**
      * When this is above 2, every back path calls OnClickbackButton with it. Otherwise the
      * activity finishes.
      */
     public  static int openType=0;
     
     /**
      * Written by the fetch thread and null until a parse completes.
      */
     private List<WhatNextObject> messages; 
     /**
      * Replaced on each loadWaitTime.
      */
     private ArrayList<WhatNextLi> whatnextList;
	 /**
	  * Coordinates sent with the request until a location fix replaces them.
	  */
	 double myLat=33.81330573642268,myLon=-117.91829288005829;
     public ProgressBar prograssBar;
	 private LocationManager myLocationManager;
     
     
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatnext_list);
        
        prograssBar  =   (ProgressBar) findViewById(R.id.progressbar);
        
        prograssBar.setVisibility(View.INVISIBLE);
        getParent().setProgressBarIndeterminateVisibility(false);
        
        
        
	    
	     app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
	     editor          = app_preferences.edit();
	     
	     btnBack = (ImageButton)this.findViewById(R.id.btnBack);  
	     btnBack.setOnClickListener(new View.OnClickListener() {
     		public void onClick(View arg0) {
     			if(openType>2){
            		m_FoodDetailMessage.OnClickbackButton(openType);
            	}else{
            		finish();
            	}
     		}
     	});  
	     
	     

		 btnBackward = (ImageButton)this.findViewById(R.id.btnBackward);  
		 // The backward button is hidden and does nothing.
		 btnBackward.setVisibility(View.INVISIBLE);
		 btnBackward.setOnClickListener(new View.OnClickListener() {
     		public void onClick(View arg0) {
     			
     		}
     	});
		 
		 btnRefresh		 = (ImageButton)this.findViewById(R.id.btnRefresh);  
		 
		 btnRefresh.setOnClickListener(new View.OnClickListener() {
      		public void onClick(View arg0) {
      			prograssBar.setVisibility(View.VISIBLE);
            	getParent().setProgressBarIndeterminateVisibility(true);
            	 // Rebuilds the list from the last fetched messages without starting a new fetch.
            	 loadWaitTime();
            	
      		}
      	});
		 
		 
		 
		 
		 
		 btnSort			 = (ImageButton)this.findViewById(R.id.btnForward);  
		 // The sort button is hidden and its handler does nothing.
		 btnSort.setVisibility(View.INVISIBLE);
		
		 getParent().setProgressBarIndeterminateVisibility(false);
		 
		 btnSort.setOnClickListener(new View.OnClickListener() {
      		public void onClick(View arg0) {
            	
      		}
      	});
       
	     
    }
    
    /**
     * Runs on the UI thread and keeps only messages titled Restrooms. The URL and sub-category are
     * passed as empty strings, so rows carry no link. Any Throwable is logged and both indicators
     * are hidden, leaving the previous adapter in place if the failure came before setAdapter.
     */
    private void loadWaitTime()
    {
    	prograssBar.setVisibility(View.VISIBLE);
    	getParent().setProgressBarIndeterminateVisibility(true);
    	String waitTime,objTitle,eventInstDate,eventDescription,parkName,objName,objId,objDistance,objLocation,longitude,latitude,lastUpdate,objUrl,fp;
        try 
        { 
        	whatnextList = new ArrayList<WhatNextLi>();
        	
             // If no fetch has completed, messages is null. The loop throws, and the catch logs it
             // and hides the progress indicators.
             for (WhatNextObject msg : messages) 
            {               	  
            	 objTitle = msg.getObjectTitle();
            
            	// The case is ignored, so "RESTROOMS" passes, while "Restaurants" is skipped.
            	if(!objTitle.equalsIgnoreCase("Restrooms")) continue;

            	objName = msg.getObjectName();
            	objId	= msg.getObjectId();
            	waitTime= "";
            	objLocation = msg.getObjLocation();
            	lastUpdate  = "";
            	objDistance = msg.getDistance();
            	parkName   = "";
            	eventDescription    = "";
            	longitude           = msg.getLongitude();
            	latitude			= msg.getLatitude();
            	eventInstDate		= msg.getEventInstDate();
            	objUrl             = "";
            	fp="";
            	
            	
            	WhatNextLi w=new WhatNextLi(objTitle, objName, objId, waitTime, objLocation, lastUpdate, objDistance,parkName, eventDescription, longitude, latitude, eventInstDate, objUrl, fp, "");
            	 
               whatnextList.add(w);
            }
             // The header view reuses convertView when one is given. getItem returns null.
             SectionAdapter adapter = new SectionAdapter() {
                 protected View getHeaderView(String caption, int index, View convertView, ViewGroup parent) {
                     TextView result=(TextView)convertView;
                     
                     if (convertView==null){
                     	result=(TextView)getLayoutInflater().inflate(R.layout.header, null);
                     }
                     result.setText(caption);
                     return(result);
                 }
				@Override
				public Object getItem(int position) {
					return null;
				}
             };

             // The row adapter receives null for the food list, since this screen fetches no
             // category feed.
             adapter.addSection("Restrooms", new WhatNextAdapter(getParent(), R.layout.row, whatnextList,null));
             
             ListView lv = (ListView) findViewById(R.id.messagelist);
             lv.setAdapter(adapter);
             
             lv.setTextFilterEnabled(true);

             // A click only writes a log line, and no detail view opens.
             lv.setOnItemClickListener(new OnItemClickListener() {
            	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	      Log.i("ok","okok");
              	   } 
            	  });
             
             prograssBar.setVisibility(View.INVISIBLE);
             getParent().setProgressBarIndeterminateVisibility(false);
        } catch (Throwable t)
        { 
             Log.e("AndroidNews", t.getMessage(), t); 
             prograssBar.setVisibility(View.INVISIBLE);
             getParent().setProgressBarIndeterminateVisibility(false);
        }

    }
	@Override 
	protected void onResume()
	{ 
		super.onResume();
		StartThread();
		reloadListener(); 
		
		// Each resume installs this hook into the static field of MainTabBarActivity, replacing
		// any earlier one. It applies the same openType rule as the Back button and onBackPressed.
		MainTabBarActivity.backActionInterface = new MainTabBarActivity.BackActionInterface() {
			@Override
			public void onBackAction() {
				if(openType>2){
					m_FoodDetailMessage.OnClickbackButton(openType);
            	}else{
            		RestroomGPSAC.this.finish();
            	}
			}
		};
        
    }
	
	/** Fixes are followed while the screen is shown. */
	@Override
	protected void onPause() {
		super.onPause();
		stopGPSListener();
	}

    /**
     * The device back key follows the same openType rule as the on-screen Back button.
     */
    @Override
    public void onBackPressed() {
    	if(openType>2){
    		m_FoodDetailMessage.OnClickbackButton(openType);
    	}else{
    		RestroomGPSAC.this.finish();
    	}
    }

	private void StartThread() {
	
		// The parse runs off the UI thread. A failed parse also posts mUpdateResults, which shows
		// the last fetched list and ends the progress indicators.
		Thread t = new Thread()  
	    { 
    	  public void run()  
    	  { 
	           try  
	           {    
	        	   // The URL is built from myLat and myLon when the thread runs. Overlapping calls
	        	   // may finish in any order, and the last one to write messages wins.
	        	   FeedParser parser = FeedParserFactory.getParser(ParserType.DOM,"http://www.queueapp.example/xml/whatnext_new.php?lat="+myLat+"&long="+myLon);
	               messages = parser.parse2();
	               
	               mHandler.post(mUpdateResults);  
	   
	            } catch (Exception e)  
	            { 
	                 e.printStackTrace(); 
	                 mHandler.post(mUpdateResults);
	            } 
	       } 
    	};
    	
    	t.start(); 

	}
	
	/**
	 * Created during construction on the main thread, so posted runnables run there.
	 */
	final Handler mHandler = new Handler();
    // Create runnable for posting
    final Runnable mUpdateResults = new Runnable() 
    { 
         public void run()  
         { 
        	
     	      loadWaitTime(); 
         } 
    };  

	/**
	 * Reads the stream line by line, ends each line with "\n" and always closes the stream. A read
	 * error is printed and the partial text is returned. For example, "x\r\ny" becomes "x\ny\n".
	 */
	private static String convertStreamToString(InputStream is)
      {        
           BufferedReader reader = new BufferedReader(new InputStreamReader(is));
           StringBuilder sb = new StringBuilder();
         
           String line = null;
           try
           {
                while ((line = reader.readLine()) != null)
                {
                      sb.append(line + "\n");
                }
           } catch (IOException e)
           {
                e.printStackTrace();
           }  finally  
           {
                try  
                {
                     is.close();
                   } catch (IOException e) 
                   {
                     e.printStackTrace();
                   }
           }
           return sb.toString();
      }

	
	/**
	 * The manager reference is kept so that stopGPSListener can remove this listener.
	 */
	public void reloadListener() {
	    myLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
	    myLocationManager.requestLocationUpdates(  
		    LocationManager.NETWORK_PROVIDER, 
		    1000, // 1-second interval. 
		    5, // 5 meters.
		    this);
	}
	
	/**
	 * Removes this listener and clears the reference, so repeated calls do nothing. Exceptions are
	 * printed.
	 */
	public void stopGPSListener() {
		
		
		try{
			if(myLocationManager!=null){

					
					myLocationManager.removeUpdates(this);	  
					myLocationManager=null;
					getParent().setProgressBarIndeterminateVisibility(false);
			}
		}
		
		catch(Exception e){
			
			e.printStackTrace();
		}
	}
	
	/**
	 * Each non-null fix replaces the coordinates and starts another fetch. The parent's indicator
	 * stays on until loadWaitTime clears it.
	 */
	public void onLocationChanged(Location location) {
		  if (location != null) {
			  getParent().setProgressBarIndeterminateVisibility(true);
		    	  myLat=location.getLatitude();
			  	  myLon=location.getLongitude();
			  	   
			  	  StartThread(); 
		 }
	}

	public void onProviderDisabled(String provider) {
	}
	
	public void onProviderEnabled(String provider) {
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
		// Provider status has changed - is it still available, etc
	}

	
	public void adWhirlGeneric() {
	}
	
}
