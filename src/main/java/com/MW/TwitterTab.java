package com.MW;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TabHost;

/**
 * Hosts five child activities as tabs, with this package's Twitter dashboard first. The order of
 * the addTab calls fixes each tab's index.
 */
public class TwitterTab extends TabActivity {
	String parkId;
	WebView webview;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This must come before setContentView, because Android rejects window features requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.main);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// parkId stays null when the launching intent carries no extras.
			parkId = extras.getString("Park");
		}
		
		Resources res = getResources(); // Resource object to get Drawables

	    TabHost tabHost = getTabHost();
		TabHost.TabSpec dashboardspec = tabHost.newTabSpec("tid1");
	    TabHost.TabSpec loungespec = tabHost.newTabSpec("tid2");
	    TabHost.TabSpec foodspec = tabHost.newTabSpec("tid3");
	    TabHost.TabSpec resourcespec = tabHost.newTabSpec("tid4");
	    TabHost.TabSpec passholderspec = tabHost.newTabSpec("tid5");
	    // Setting the required images
	    dashboardspec.setIndicator("Dashboard", res.getDrawable(R.drawable.ic_tab_dashboard_unselected));
	    dashboardspec.setContent(new Intent(this, TwitterAC.class));
	    
	    loungespec.setIndicator("Lounge", res.getDrawable(R.drawable.ic_tab_lounge_unselected));
	    // The TabIndex values 1 here and 2 for Food match the zero-based positions these tabs get
	    // from the addTab order below.
	    loungespec.setContent(new Intent(this, LoungeAC.class).putExtra("TabIndex", 1).putExtra("URL", "ABC"));
	    
	    foodspec.setIndicator("Food", res.getDrawable(R.drawable.ic_tab_food_unselected));
	    foodspec.setContent(new Intent(this, FoodAC.class).putExtra("TabIndex", 2));
	    
	    resourcespec.setIndicator("Resource", res.getDrawable(R.drawable.ic_tab_resource_unselected));
	    resourcespec.setContent(new Intent(this, ResourceAC.class));
	    
	    passholderspec.setIndicator("Passholder", res.getDrawable(R.drawable.ic_tab_passhold_unselected));
	    passholderspec.setContent(new Intent(this, PassholderAC.class));
	    
	    // Adding all TabSpec to TabHost
	    tabHost.addTab(dashboardspec); 
	    tabHost.addTab(loungespec);
	    tabHost.addTab(foodspec);
	    tabHost.addTab(resourcespec);
	    tabHost.addTab(passholderspec);
	    
	 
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
