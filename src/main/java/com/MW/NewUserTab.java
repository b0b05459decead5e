package com.MW;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TabHost;

public class NewUserTab extends TabActivity{
	WebView webview;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.main);
		
		Resources res = getResources(); // Resource object to get Drawables
		TabHost tabHost = getTabHost();// The activity TabHost
		TabHost.TabSpec dashboardSpec, loungeSpec, foodSpec, resourceSpec, passholderSpec; // One TabSpec for each tab
		
		// Create a TabSpec for each tab
		dashboardSpec = tabHost.newTabSpec("tid1");
		loungeSpec = tabHost.newTabSpec("tid2");
		foodSpec = tabHost.newTabSpec("tid3");
		resourceSpec = tabHost.newTabSpec("tid4");
		passholderSpec = tabHost.newTabSpec("tid5");
		
		// Initialize a TabSpec for each tab and add it to the TabHost
		dashboardSpec.setIndicator("Dashboard", res.getDrawable(R.drawable.ic_tab_dashboard_unselected)).setContent(new Intent(this, NewUserAC.class));
		loungeSpec.setIndicator("Lounge", res.getDrawable(R.drawable.ic_tab_lounge_unselected)).setContent(new Intent(this, LoungeAC.class).putExtra("TabIndex", 1).putExtra("URL", "ABC"));
		foodSpec.setIndicator("Food", res.getDrawable(R.drawable.ic_tab_food_unselected)).setContent(new Intent(this, FoodAC.class).putExtra("TabIndex", 2));
		resourceSpec.setIndicator("Resource", res.getDrawable(R.drawable.ic_tab_resource_unselected)).setContent(new Intent(this, ResourceAC.class));
		passholderSpec.setIndicator("Passholder", res.getDrawable(R.drawable.ic_tab_passhold_unselected)).setContent(new Intent(this, PassholderAC.class));
		
		tabHost.addTab(dashboardSpec);
		tabHost.addTab(loungeSpec);
		tabHost.addTab(foodSpec);
		tabHost.addTab(resourceSpec);
		tabHost.addTab(passholderSpec);
	}
}
