package com.MW;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TabHost;

/**
 * Tab container with five tabs. The first tab hosts RestroomGPSAC, which uses this activity for
 * its progress indicator.
 */
public class RestroomGPSTab extends TabActivity {
	String parkId;
	WebView webview;
    /** Called when the activity is first created. */
   
    
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android rejects window features requested
		// after content is set. RestroomGPSAC relies on this indicator through getParent().
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		
		setContentView(R.layout.main);
		
    
	       
		 Resources res = getResources(); // Resource object to get Drawables
		
		 TabHost tabHost = getTabHost();  // The activity TabHost
		 TabHost.TabSpec spec;  // Reusable TabSpec for each tab
		
		 // Create an Intent to launch an Activity for the tab
		 Intent intentRestroom = new Intent().setClass(this, RestroomGPSAC.class);
		       // Initialize a TabSpec for each tab and add it to the TabHost
		 spec = tabHost.newTabSpec("tid1").setIndicator("Dashboard",
		                      res.getDrawable(R.drawable.ic_tab_dashboard_unselected))
		                  .setContent(intentRestroom);
		 tabHost.addTab(spec);
		
		 // Do the same for the other tabs
		 Intent intentLounge = new Intent().setClass(this, LoungeAC.class).putExtra("TabIndex", 1).putExtra("URL","ABC");
		 spec = tabHost.newTabSpec("tid2").setIndicator("Lounge",
		                      res.getDrawable(R.drawable.ic_tab_lounge_unselected))
		                  .setContent(intentLounge);
		 tabHost.addTab(spec);
		 
		 Intent intentFood = new Intent().setClass(this, FoodAC.class).putExtra("TabIndex", 2);
		 spec = tabHost.newTabSpec("tid3").setIndicator("Food",
		                      res.getDrawable(R.drawable.ic_tab_food_unselected))
		                  .setContent(intentFood);
		 tabHost.addTab(spec);
		 
		 
		 Intent intentResource = new Intent().setClass(this, ResourceAC.class);
		 spec = tabHost.newTabSpec("tid4").setIndicator("Resource",
		                      res.getDrawable(R.drawable.ic_tab_resource_unselected))
		                  .setContent(intentResource);
		 tabHost.addTab(spec);
		 
		 
		 Intent intentPassholder = new Intent().setClass(this, PassholderAC.class);
		 spec = tabHost.newTabSpec("tid5").setIndicator("Passholder",
		                      res.getDrawable(R.drawable.ic_tab_passhold_unselected))
		                  .setContent(intentPassholder);
		 tabHost.addTab(spec);
		
	
	}

}
