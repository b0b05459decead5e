/*
 * Hosts five tabbed screens in one TabActivity, with the social-feed menu activity as the first
 * tab. onCreate requests the title progress spinner that the first tab toggles through
 * getParent(), then reads an optional park id. It adds the five tabs in dashboard, lounge, food,
 * resource, passholder order, so they sit at positions 0 to 4. The tab-change and tab-widget click
 * listeners do nothing.
 */
package com.MW;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TabHost;

public class TwitterTab extends TabActivity {
	String parkId;
	WebView webview;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This must run before setContentView, because Android rejects window feature requests
		// once content is set.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.main);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// parkId stays null when the launching intent has no extras.
			parkId = extras.getString("Park");
		}
		
		Resources res = getResources(); // Resource object to get Drawables

	    TabHost tabHost = getTabHost();
		TabHost.TabSpec dashboardSpec = tabHost.newTabSpec("tid1");
	    TabHost.TabSpec loungeSpec = tabHost.newTabSpec("tid2");
	    TabHost.TabSpec foodSpec = tabHost.newTabSpec("tid3");
	    TabHost.TabSpec resourceSpec = tabHost.newTabSpec("tid4");
	    TabHost.TabSpec passholderSpec = tabHost.newTabSpec("tid5");
	    // Setting the required images
	    dashboardSpec.setIndicator("Dashboard", res.getDrawable(R.drawable.ic_tab_dashboard_unselected));
	    dashboardSpec.setContent(new Intent(this, TwitterAC.class));
	    
	    loungeSpec.setIndicator("Lounge", res.getDrawable(R.drawable.ic_tab_lounge_unselected));
	    // TabIndex 1 here, and 2 on the food tab, equal those tabs' positions in the add order
	    // below.
	    loungeSpec.setContent(new Intent(this, LoungeAC.class).putExtra("TabIndex", 1).putExtra("URL", "ABC"));
	    
	    foodSpec.setIndicator("Food", res.getDrawable(R.drawable.ic_tab_food_unselected));
	    foodSpec.setContent(new Intent(this, FoodAC.class).putExtra("TabIndex", 2));
	    
	    resourceSpec.setIndicator("Resource", res.getDrawable(R.drawable.ic_tab_resource_unselected));
	    resourceSpec.setContent(new Intent(this, ResourceAC.class));
	    
	    passholderSpec.setIndicator("Passholder", res.getDrawable(R.drawable.ic_tab_passhold_unselected));
	    passholderSpec.setContent(new Intent(this, PassholderAC.class));
	    
	    // Adding all TabSpec to TabHost
	    tabHost.addTab(dashboardSpec); 
	    tabHost.addTab(loungeSpec);
	    tabHost.addTab(foodSpec);
	    tabHost.addTab(resourceSpec);
	    tabHost.addTab(passholderSpec);
	    
	 
	    tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
	    	
	        public void onTabChanged(String tabId) {

	        }
	    });
	 
	    tabHost.getTabWidget().setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        }
	    });
	}
}
