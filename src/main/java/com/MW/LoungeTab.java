/*
 * Builds a five-tab screen in which each tab launches its own activity, then opens the tab chosen
 * by the launching intent. The incoming TabIndex picks the starting tab. The incoming URL is
 * forwarded only to the Dashboard tab's activity. Each child intent also carries its own fixed
 * TabIndex from 0 to 4, matching the order in which the tabs are added.
 */
package com.MW;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TabHost;

public class LoungeTab extends TabActivity{

	WebView webview;
	String value;

	int index;

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Window features have to be requested before setContentView, which otherwise throws.
	    requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
	    setContentView(R.layout.main);

	    Bundle extras = getIntent().getExtras(); 
		// With no extras, index stays 0 and value stays null, so Dashboard opens and receives a
		// null URL. getInt also returns 0 when only the TabIndex key is missing.
		if (extras != null) {
			index = extras.getInt("TabIndex");
			value = extras.getString("URL");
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
	    
	    dashboardSpec.setIndicator("Dashboard", res.getDrawable(R.drawable.ic_tab_dashboard_unselected)).setContent(new Intent(this, LoungeAC.class).putExtra("TabIndex", 0).putExtra("URL", value));
	    loungeSpec.setIndicator("Lounge", res.getDrawable(R.drawable.ic_tab_lounge_unselected)).setContent(new Intent(this, LoungeAC.class).putExtra("TabIndex", 1).putExtra("URL", "ABC"));
	    foodSpec.setIndicator("Food", res.getDrawable(R.drawable.ic_tab_food_unselected)).setContent(new Intent(this, FoodAC.class).putExtra("TabIndex", 2));
	    resourceSpec.setIndicator("Resource", res.getDrawable(R.drawable.ic_tab_resource_unselected)).setContent(new Intent(this, ResourceAC.class).putExtra("TabIndex", 3));
	    passholderSpec.setIndicator("Passholder", res.getDrawable(R.drawable.ic_tab_passhold_unselected)).setContent(new Intent(this, PassholderAC.class).putExtra("TabIndex", 4));

	    tabHost.addTab(dashboardSpec);
	    tabHost.addTab(loungeSpec);
	    tabHost.addTab(foodSpec);
	    tabHost.addTab(resourceSpec);
	    tabHost.addTab(passholderSpec);
	    
	    // TabHost ignores an index outside 0 to 4 and keeps the first added tab, Dashboard,
	    // selected. For example, TabIndex 2 opens Food.
	    tabHost.setCurrentTab(index);

	}


}
