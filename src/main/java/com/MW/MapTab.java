/*
 * Builds the same five tabs as the lounge host, but the Dashboard tab shows a map. It forwards the
 * LON, LAT and RIDE strings it was started with to MapViewAc. The other four tabs open the lounge,
 * food, resource and passholder activities, and only Lounge and Food carry a TabIndex extra.
 */
package com.MW;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TabHost;

public class MapTab extends TabActivity{

	WebView webview;
	String lon;
	String lat;
	String ride;

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // This has to come before setContentView, as Android requires.
	    requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
	    setContentView(R.layout.main);

	    Bundle extras = getIntent().getExtras(); 
		// Without extras all three fields stay null, and the map tab receives null values.
		if (extras != null) {
			lon = extras.getString("LON");
			lat = extras.getString("LAT");
			ride = extras.getString("RIDE");
			
		}
			
	    Resources res = getResources(); // Resource object to get Drawables
	    TabHost tabHost = getTabHost();  // The activity TabHost
		TabHost.TabSpec dashboardSpec;
		TabHost.TabSpec loungeSpec;
		TabHost.TabSpec foodSpec;
		TabHost.TabSpec resourceSpec;
		TabHost.TabSpec passholderSpec;
	    
	    dashboardSpec = tabHost.newTabSpec("tid1");
	    loungeSpec = tabHost.newTabSpec("tid2");
	    foodSpec = tabHost.newTabSpec("tid3");
	    resourceSpec = tabHost.newTabSpec("tid4");
	    passholderSpec = tabHost.newTabSpec("tid5");
	    
	    dashboardSpec.setIndicator("Dashboard", res.getDrawable(R.drawable.ic_tab_dashboard_unselected)).setContent(new Intent(this, MapViewAc.class).putExtra("LON", lon ).putExtra("LAT", lat ).putExtra("RIDE", ride));
	    loungeSpec.setIndicator("Lounge", res.getDrawable(R.drawable.ic_tab_lounge_unselected)).setContent(new Intent(this, LoungeAC.class).putExtra("TabIndex", 1).putExtra("URL", "ABC"));
	    foodSpec.setIndicator("Food", res.getDrawable(R.drawable.ic_tab_food_unselected)).setContent(new Intent(this, FoodAC.class).putExtra("TabIndex", 2));
	    resourceSpec.setIndicator("Resource", res.getDrawable(R.drawable.ic_tab_resource_unselected)).setContent(new Intent(this, ResourceAC.class));
	    passholderSpec.setIndicator("Passholder", res.getDrawable(R.drawable.ic_tab_passhold_unselected)).setContent(new Intent(this, PassholderAC.class));

	    // No tab is selected explicitly, so the first one added, Dashboard with the map, is shown.
	    tabHost.addTab(dashboardSpec);
	    tabHost.addTab(loungeSpec);
	    tabHost.addTab(foodSpec);
	    tabHost.addTab(resourceSpec);
	    tabHost.addTab(passholderSpec);


	}


}
