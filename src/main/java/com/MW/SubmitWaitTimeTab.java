/*
 * Hosts a five-tab screen whose Dashboard tab runs SubmitWaitTimeAc with this activity's ride
 * extras passed through, while the other four tabs start fixed activities. onCreate reads the
 * extras, builds one TabSpec per tab with a label, a drawable and an Intent, and then adds the
 * specs in display order.
 */
package com.MW;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TabHost;

public class SubmitWaitTimeTab extends TabActivity
{
	
	/**
	 * Holds the incoming extras only so they can be forwarded; when no extras arrive, all stay
	 * null and are forwarded as null, but SubmitWaitTimeAc needs IsFP and WT.
	 */
	String ride,isFp,RideId,WT,longi,lati,location,forWhich;
	WebView webview;
	@Override
	public void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);  
		setContentView(R.layout.main);
		
    	Bundle extras = getIntent().getExtras();
    	
    	if (extras != null)
    	{
    		ride = extras.getString("RideName");
    		isFp = extras.getString("IsFP");
    		RideId = extras.getString("RideID");
    		WT = extras.getString("WT");
   		 	longi = extras.getString("Longitude");
   		 	lati = extras.getString("Latitude");
   		 	location=extras.getString("RLocation");
   		 	forWhich = extras.getString("ForWhich");
    	}
    	
		Resources res = getResources(); // Resource object to get Drawables
		TabHost tabHost = getTabHost();  // The activity TabHost
		TabHost.TabSpec dashboardSpec,loungeSpec,foodSpec,resourceSpec,passholderSpec;  // Resusable TabSpec for each tab

		
		// The specs are created in a different order from their tags, but the addTab calls below
		// set the tab order, with Dashboard first.
		loungeSpec = tabHost.newTabSpec("tid2");
		dashboardSpec = tabHost.newTabSpec("tid1");
		foodSpec = tabHost.newTabSpec("tid3");
		resourceSpec = tabHost.newTabSpec("tid4");
		passholderSpec = tabHost.newTabSpec("tid5");
		//setting the indicator for tab
		dashboardSpec.setIndicator("Dashboard",res.getDrawable(R.drawable.ic_tab_dashboard_unselected)).setContent(new Intent(this, com.MW.SubmitWaitTimeAc.class).putExtra("RideName", ride).putExtra("IsFP", isFp).putExtra("RideID", RideId).putExtra("WT", WT).putExtra("Longitude", longi).putExtra("Latitude", lati).putExtra("RLocation",location).putExtra("ForWhich",forWhich));
		// The Lounge and Food tabs receive fixed extras (TabIndex 1 and 2, plus a URL for Lounge),
		// while Resource and Passholder get none.
		loungeSpec.setIndicator("Lounge",res.getDrawable(R.drawable.ic_tab_lounge_unselected)).setContent(new Intent(this, LoungeAC.class).putExtra("TabIndex", 1).putExtra("URL","ABC"));
		foodSpec.setIndicator("Food", res.getDrawable(R.drawable.ic_tab_food_unselected)).setContent(new Intent(this, FoodAC.class).putExtra("TabIndex",2));
		resourceSpec.setIndicator("Resource", res.getDrawable(R.drawable.ic_tab_resource_unselected)).setContent(new Intent(this, ResourceAC.class)); // Resource activity is the New Tab's Content
		passholderSpec.setIndicator("Passholder",res.getDrawable(R.drawable.ic_tab_passhold_unselected)).setContent(new Intent(this, PassholderAC.class)); // Passholder activity is the New Tab's Content
		
		
		
		
		// Add the tabs  to the TabHost to display.
		tabHost.addTab(dashboardSpec);
		tabHost.addTab(loungeSpec);
		tabHost.addTab(foodSpec);
		
		tabHost.addTab(resourceSpec);
		tabHost.addTab(passholderSpec);
		
     }

 }
