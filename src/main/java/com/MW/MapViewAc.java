/*
 * Shows one ride's position on a Google map. The launching intent supplies longitude, latitude and
 * ride name as strings. onCreate parses them, gets the map from the layout's MapFragment through
 * initilizeMap, drops a titled marker and pans the camera to it. A second path listens for network
 * location fixes once reloadListener registers. The first fix whose coordinates are not the -1
 * sentinel goes to annotateMapView, which adds a user pin with the older overlay API, and then
 * stopGPSListener unregisters. The back button calls the static m_FoodDetailMessage handler with
 * the static openType, so both must be set before this screen opens.
 */
package com.MW;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.MW.model.Ride;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.List;

public class MapViewAc extends Activity implements LocationListener
{   
	LocationListener gpsListener;
	private LocationManager myLocationManager;
	/**
	 * Passed unchanged to m_FoodDetailMessage.OnClickbackButton when back is tapped; it defaults
	 * to 0.
	 */
	public static int openType = 0;
	/**
	 * Shared static back-button handler; it is called without a null check, so a caller must
	 * assign it before this activity starts.
	 */
	public static FoodAC.FoodDetailMessage m_FoodDetailMessage;
	public static Ride ride;
	/**
	 * Raw strings from the LON, LAT and RIDE extras; longi and lati are parsed into doubles both
	 * in onCreate and again in annotateMapView.
	 */
	String longi;
	String lati;
	String rideName;
	MapView mapView;
	
	List<Overlay> mapOverlays;
	Drawable drawable;
	Drawable userMarker;
	MyItemizedOverlay itemizedOverlay;
	MyItemizedOverlay userOverlay;
	MapController mapController;
	GeoPoint p;
	/**
	 * -1 means no fix has been received yet; onLocationChanged and annotateMapView both test for
	 * it.
	 */
	double userLon=-1, userLat=-1;
	GeoPoint UP;
	Location myLocation; 
	/**
	 * Set by initilizeMap and then kept for the life of the activity; null means the map could not
	 * be created.
	 */
	private GoogleMap googleMap;
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.mapview_ac);
        // Requires a hosting parent activity; its spinner stays on until stopGPSListener or an
        // error path turns it off.
        getParent().setProgressBarIndeterminateVisibility(true);

        Bundle extras = getIntent().getExtras(); 
    	// The LON and LAT extras are required, because the parsing below needs both strings.
    	if(extras !=null)
		{
    		longi= extras.getString("LON");
    		lati = extras.getString("LAT");
    		rideName = extras.getString("RIDE");
    		
		}
        
    	ImageButton btnBack = (ImageButton) findViewById(R.id.btnBack);
    	btnBack.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				m_FoodDetailMessage.OnClickbackButton(openType);
			}
		});
    	
    	// parseDouble accepts decimal text such as "28.5"; malformed text throws
    	// NumberFormatException before the map is touched.
    	double lng=Double.parseDouble(longi);
    	
    	 double lat=Double.parseDouble(lati);
    	 
    	 // An exception while fetching the map is only printed, which leaves googleMap null.
    	 try {
             // Loading map
             initilizeMap();

     } catch (Exception e) {
             e.printStackTrace();
     }
    	 
    	 // Without a map (initilizeMap has told the user) nothing is marked.
    	 if (googleMap == null) return;
    	 LatLng location = new LatLng(lat, lng);
         MarkerOptions options = new MarkerOptions().position(location).title(rideName);
         googleMap.addMarker(options);
         // Turns on the built-in my-location dot and its recenter button, separately from the
         // LocationListener path below.
         googleMap.setMyLocationEnabled(true);
 	    googleMap.getUiSettings().setMyLocationButtonEnabled(true);

         
         // newLatLng keeps the current zoom level and only pans, so the marker ends up centred.
         googleMap.animateCamera(CameraUpdateFactory.newLatLng(location));
            
    }
	   /**
	    * Fetches the GoogleMap from the fragment with id map only while the field is null, so
	    * repeat calls keep the first instance. getMap() can return null; then a short toast is
	    * shown and the field stays null, so a later call retries.
	    */
	   private void initilizeMap() {
	       if (googleMap == null) {
	           googleMap = ((MapFragment) getFragmentManager().findFragmentById(
	                   R.id.map)).getMap();
	 
	           // check if map is created successfully or not
	           if (googleMap == null) {
	               Toast.makeText(getApplicationContext(),
	                       "Sorry! unable to create maps", Toast.LENGTH_SHORT)
	                       .show();
	           }
	       }
	   }
	 
	   /**
	    * Gives a map that was unavailable in onCreate another chance, but it does not add the ride
	    * marker, which only onCreate does.
	    */
	   @Override
	   protected void onResume() {
	       super.onResume();
	       initilizeMap();
	   }
   
    /**
     * Registers this activity for network-provider fixes at most every 15 000 ms and after at
     * least 1 metre of movement; fixes arrive in onLocationChanged. It must run before
     * stopGPSListener or annotateMapView, because both use myLocationManager.
     */
    public void reloadListener()
    {   
        myLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        	myLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 15*1000, 1, this);
    }

    /**
     * Must follow reloadListener. It unregisters this listener, drops the manager reference and
     * hides the parent's spinner.
     */
    public void stopGPSListener()
    {
        myLocationManager.removeUpdates(this);
        myLocationManager = null;
        getParent().setProgressBarIndeterminateVisibility(false);
    }
    public void adWhirlGeneric()
	{
	}

	/**
	 * Each fix shows the spinner again and stores the coordinates. If neither coordinate equals
	 * the -1 sentinel, it annotates the map and stops listening, so normally only the first fix is
	 * handled. A real coordinate of exactly -1.0 is treated as no fix.
	 */
	@Override 
    public void onLocationChanged(Location location)
    {
    	if(location !=null)
    	{
    		getParent().setProgressBarIndeterminateVisibility(true);
    		userLat = location.getLatitude();
    		userLon= location.getLongitude();
    		
    		if((userLat!=-1)&&(userLon!=-1))
            {
    			annotateMapView();
    			stopGPSListener();
            }
    	}
    }
    
    @Override
    public void onProviderDisabled(String provider)
    {
        
    }

    @Override
	public void onProviderEnabled(String provider)
    {   
    }
    

    @Override
    public void onStatusChanged(String provider, int status,	Bundle extras) 
    {
		
	}
   
    private void annotateMapView()
    { 	
    	try
    	{
	    	 Log.v("MAP","MapAnnotateCalled");
		     if(myLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
			 {  
		         if((userLat!=-1)&&(userLon!=-1))
		         {
		          userMarker = this.getResources().getDrawable(R.drawable.pushpin);
		          userOverlay= new MyItemizedOverlay(userMarker,mapView);
		          GeoPoint point= new GeoPoint((int)(userLat*1E6),(int)(userLon*1E6));
		          OverlayItem userItem = new OverlayItem(point,"I am here.","");
		          userOverlay.addOverlay(userItem);
		          mapOverlays.add(userOverlay); 
		          double lng=Double.parseDouble(longi);
		          double lat=Double.parseDouble(lati);
		       
		          
		          // Ride and user coordinates are scaled to microdegrees the same way, and the int
		          // cast truncates toward zero.
		          int rideLatE6 = (int) (lat * 1000000);
		       		int userLatE6 = (int) (userLat * 1000000);
		       	
		       		int rideLonE6 =(int) (lng * 1000000) ;
		       		int userLonE6 = (int) (userLon * 1000000);  
		       	    		          
		          	mapController.zoomToSpan(Math.abs(rideLatE6 - rideLonE6),Math.abs(userLatE6 - userLonE6));                      
		          	
		          	mapView.invalidate();
		         } 
		         else
		         {

		 			// The provider is enabled but no fix is stored, so the spinner is cleared
		 			// before the dialog is shown.
		 			getParent().setProgressBarIndeterminateVisibility(false);
			        AlertDialog.Builder adb = new AlertDialog.Builder(this);
			        adb.setTitle("ERROR!");
			        adb.setMessage("Google Location Services unable to find your location, make sure your wireless network enabled, go to Settings - Location and security - and click on Use Wireless Networks" +
			        		"" +
			        		".Try sending again");
			        adb.setPositiveButton("Ok",null);
			        adb.show();
		         }
			 	
		
			 }
			 else
			 {
				  AlertDialog.Builder adb = new AlertDialog.Builder(this);
			        adb.setTitle("ERROR!");
			        adb.setMessage("Google Location Services are necessary to submit wait times, go to Settings - Location and security - and click on Use Wireless Networks. This will allow you to submit wait times. You do NOT need to have Use GPS Satellites checked, so you can leave that turned off.");
			        adb.setPositiveButton("Ok",null);
			        adb.show();
				 	getParent().setProgressBarIndeterminateVisibility(false);	
	    	 }
    	}
    	catch(Exception ex)
    	{
    		 AlertDialog.Builder adb = new AlertDialog.Builder(this);
		        adb.setTitle("ERROR!");
		        adb.setMessage("Google Location Services are necessary to submit wait times, go to Settings - Location and security - and click on Use Wireless Networks. This will allow you to submit wait times. You do NOT need to have Use GPS Satellites checked, so you can leave that turned off.");
		        adb.setPositiveButton("Ok",null);
		        adb.show();
			 	getParent().setProgressBarIndeterminateVisibility(false);	
    	}
    }

  
}
