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
	public static int openType = 0;
	public static FoodAC.FoodDetailMessage m_FoodDetailMessage;
	public static Ride ride;
	String longi;
	String lati;
	String rideName;
	MapView mapView;
	
	List<Overlay> mapOverlays;
	Drawable drawable;
	Drawable drawable2;
	MyItemizedOverlay itemizedOverlay;
	MyItemizedOverlay itemizedOverlay2;
	MapController mc;
	GeoPoint p;
	double lonU=-1, latU=-1;
	GeoPoint UP;
	Location myLocation; 
	private GoogleMap googleMap;
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.mapview_ac);
        getParent().setProgressBarIndeterminateVisibility(true);

        Bundle extras = getIntent().getExtras(); 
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
    	
    	double lng=Double.parseDouble(longi);
    	
    	 double lat=Double.parseDouble(lati);
    	 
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
         googleMap.setMyLocationEnabled(true);
 	    googleMap.getUiSettings().setMyLocationButtonEnabled(true);

         
         googleMap.animateCamera(CameraUpdateFactory.newLatLng(location));
            
    }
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
	 
	   @Override
	   protected void onResume() {
	       super.onResume();
	       initilizeMap();
	   }
   
    public void reloadListener()
    {   
        myLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        	myLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 15*1000, 1, this);
    }

    public void stopGPSListener()
    {
        myLocationManager.removeUpdates(this);
        myLocationManager = null;
        getParent().setProgressBarIndeterminateVisibility(false);
    }
    public void adWhirlGeneric()
	{
	}

	@Override 
    public void onLocationChanged(Location location)
    {
    	if(location !=null)
    	{
    		getParent().setProgressBarIndeterminateVisibility(true);
    		latU = location.getLatitude();
    		lonU= location.getLongitude();
    		
    		if((latU!=-1)&&(lonU!=-1))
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
		         if((latU!=-1)&&(lonU!=-1))
		         {
		          drawable2 = this.getResources().getDrawable(R.drawable.pushpin);
		          itemizedOverlay2= new MyItemizedOverlay(drawable2,mapView);
		          GeoPoint point= new GeoPoint((int)(latU*1E6),(int)(lonU*1E6));
		          OverlayItem overlayItem2 = new OverlayItem(point,"I am here.","");
		          itemizedOverlay2.addOverlay(overlayItem2);
		          mapOverlays.add(itemizedOverlay2); 
		          double lng=Double.parseDouble(longi);
		          double lat=Double.parseDouble(lati);
		       
		          
		          int tempuPLat = (int) (lat * 1000000);
		       		int tempuPLong = (int) (latU * 1000000);
		       	
		       		int tempuDLat =(int) (lng * 1000000) ;
		       		int tempuDlong = (int) (lonU * 1000000);  
		       	    		          
		          	mc.zoomToSpan(Math.abs(tempuPLat - tempuDLat),Math.abs(tempuPLong - tempuDlong));                      
		          	
		          	mapView.invalidate();
		         } 
		         else
		         {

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
