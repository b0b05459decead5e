/*
 * Shows a sectioned list of nearby restaurants for the current position. onResume starts a
 * background thread that parses the food category feed into foodList and the nearby feed into
 * messages. The thread then posts mUpdateResults to the UI-thread Handler, which calls
 * loadWaitTime to filter messages and rebuild the ListView. Each network location fix stores new
 * coordinates and fetches again, and onPause removes the listener. Back and row clicks go through
 * the static m_FoodDetailMessage callback, and progress shows in both the screen's bar and the
 * parent activity's title indicator, so getParent() must not be null.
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class RestaurantGPSAC extends Activity implements LocationListener{
     SharedPreferences app_preferences;
     SharedPreferences.Editor editor;
     ImageButton btnBack,btnBackward,btnRefresh,btnSort;
     
     /**
      * Shared by all instances. It must be assigned before a row is clicked, or before Back is
      * pressed while openType is above 2, because both call it directly.
      */
     public static FoodAC.FoodDetailMessage m_FoodDetailMessage;
     /**
      * When this is above 2, Back hands off to m_FoodDetailMessage.OnClickbackButton. At 0, 1 or
      * 2, Back finishes the activity.
      */
     public  static int openType=0;
     
     /**
      * Written by the fetch thread and null until the first parse completes.
      */
     private List<WhatNextObject> messages; 
     /**
      * Food category list from the first feed. It is passed to each WhatNextAdapter built by
      * loadWaitTime.
      */
     private List<MWMessage> foodList;
     /**
      * Rows currently shown. Each loadWaitTime replaces the list, and a click reads it at position
      * minus one.
      */
     private ArrayList<WhatNextLi> whatnextList;
     public ProgressBar prograssBar;
	 /**
	  * Coordinates sent with the nearby request until onLocationChanged replaces them.
	  */
	 double myLat=33.81330573642268,myLon=-117.91829288005829;
	 private LocationManager myLocationManager;
     
     
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatnext_list);
        
        prograssBar  =   (ProgressBar) findViewById(R.id.progressbar);
        prograssBar.setVisibility(View.INVISIBLE);
        // The parent's title indicator stays off until a fetch or rebuild starts.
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
		// The backward button is hidden and its handler does nothing.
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
            	// Refresh rebuilds the list from the last fetched messages. It does not start a
            	// new fetch.
            	loadWaitTime();
            	
      		}
      	});    
    	// Each creation resets the shared to-do flag to false. The sort button flips it, swaps its
    	// image and rebuilds the list.
    	Shared.instance().isToDo = false;
 		btnSort			 = (ImageButton)this.findViewById(R.id.btnForward);
    	getParent().setProgressBarIndeterminateVisibility(false);
 		btnSort.setOnClickListener(new View.OnClickListener() {
      		public void onClick(View arg0) {
      			

      			// The image shows the state after the click: the to-do image when the flag returns
      			// to false, and the done image when it becomes true.
      			if(Shared.instance().isToDo){
      				btnSort.setImageResource(R.drawable.todobttnnew);
      				Shared.instance().isToDo=false;
      				loadWaitTime();
      			}else{
      				btnSort.setImageResource(R.drawable.done);
      				Shared.instance().isToDo=true;
      				loadWaitTime();
          			
      			}
      		}
      	});
    }

	
  
    
    /**
     * Runs on the UI thread, called from button clicks and from mUpdateResults. It keeps only
     * messages titled Restaurants and, when a CatId extra is present, only that sub-category.
     * Fields the feed lacks become empty strings. Any Throwable is logged and both indicators are
     * hidden, so a failure before setAdapter leaves the previous list on screen.
     */
    private void loadWaitTime()
    {
    	
    	prograssBar.setVisibility(View.VISIBLE);
    	getParent().setProgressBarIndeterminateVisibility(true);
    	String waitTime,objTitle,eventInstDate,eventDescription,parkName,objName,objId,objDistance,objLocation,longitude,latitude,lastUpdate,objUrl,fp,subCatId;
        try
        { 
        	whatnextList = new ArrayList<WhatNextLi>();
        	// A food category (extras CatId/CatName) lists only its restaurants, under its name.
        	String catId = getIntent().getStringExtra("CatId"), catName = getIntent().getStringExtra("CatName");
        	
             // If no fetch has completed yet, messages is null. The loop then throws, and the
             // catch below logs it and hides both progress indicators.
             for (WhatNextObject msg : messages) 
            {    
            	objTitle = msg.getObjectTitle();

            	
            	// The case is ignored, so "restaurants" passes, while "Restrooms" is skipped.
            	if(!objTitle.equalsIgnoreCase("Restaurants")) continue;
            	// A null catId keeps every restaurant. With catId "7", only entries whose
            	// sub-category ID equals "7" remain, and a null sub-category is skipped.
            	if(catId != null && !catId.equals(msg.getSubCatID())) continue;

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
            	objUrl              = msg.getObjectURL();
            	fp="";
				subCatId = msg.getSubCatID();
            	
            	
            	WhatNextLi w=new WhatNextLi(objTitle, objName, objId, waitTime, objLocation, lastUpdate, objDistance,parkName, eventDescription, longitude, latitude, eventInstDate, objUrl, fp, subCatId);
            	 
               whatnextList.add(w);
            }
             // The header view reuses convertView when one is given. getItem returns null, so the
             // click handler reads rows from whatnextList rather than from the adapter.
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

             // A single section is captioned with the CatName extra, or with "Restaurants" when
             // that extra is absent.
             adapter.addSection(catName != null ? catName : "Restaurants", new WhatNextAdapter(getParent(), R.layout.row, whatnextList,foodList));
             ListView lv = (ListView) findViewById(R.id.messagelist);

			 lv.setAdapter(adapter);
             
             lv.setTextFilterEnabled(true);

             lv.setDivider(null);
             // The row's URL is passed to the callback with an open type of 4. That value is a
             // local variable and leaves the static openType unchanged.
             lv.setOnItemClickListener(new OnItemClickListener() {
            	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	      Log.i("ok","okok");
            	    	WhatNextLi listObj;
            	    	
            	    	// position 0 is the section header
            	    		listObj = whatnextList.get(position-1); 
              	 	   
              	 	    String url=listObj.getObjectURL();
              	 	    getParent().setProgressBarIndeterminateVisibility(true);
              	 	    int openType=4;
              	 	    m_FoodDetailMessage.OnShowDetalWebView(url,openType);
            	    }        
            	  });
			 
			 // The indicators are hidden only after the new adapter is in place.
			 prograssBar.setVisibility(View.INVISIBLE);
             getParent().setProgressBarIndeterminateVisibility(false);


        } catch (Throwable t)
        { 
             Log.e("AndroidNews", t.getMessage(), t); 
             prograssBar.setVisibility(View.INVISIBLE);
             getParent().setProgressBarIndeterminateVisibility(false);
        }
    }
    
	/**
	 * Each resume starts a fresh fetch at the last known coordinates and registers for location
	 * updates. onPause unregisters.
	 */
	@Override 
	protected void onResume()
	{ 
		super.onResume();
		
		StartThread();
		reloadListener();
    }

	/** Fixes are followed while the screen is shown. */
	@Override
	protected void onPause() {
		super.onPause();
		stopGPSListener();
	}
	/**
	 * Each call starts a new thread. Calls from onResume and from each fix can overlap, and
	 * whichever thread writes messages last wins. Results reach the list only through mHandler, so
	 * loadWaitTime never runs on the worker thread.
	 */
	private void StartThread() {
		
		// The food category list is parsed before the nearby list. If either parse throws, the
		// last fetched list is shown again and the progress indicators end.
		Thread t = new Thread()  
	    { 
    	  public void run()  
    	  { 
	           try  
	           { 
	        	   FeedParser foodParser = new FetchFoodList("http://www.queueapp.example/xml/getRestaurant_Category_xml.php");  
	        	   foodList = foodParser.parse();
	        	   
	        	   // The query carries myLat and myLon as they are when this line runs on the
	        	   // worker thread.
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
	 * Reads the stream line by line, ends each line with "\n" and closes the stream in every case.
	 * A read error is printed and the text read so far is returned. For example, "a\r\nb" becomes
	 * "a\nb\n".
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
	


    public void adWhirlGeneric() {
	}

	/**
	 * The manager reference is kept so that stopGPSListener can remove this listener later.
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
	 * Removes this listener and clears the reference, so a second call does nothing. Any exception
	 * is printed.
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
	 * Each non-null fix stores the new coordinates and starts another fetch. The parent's
	 * indicator stays on until loadWaitTime clears it.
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
	
}
