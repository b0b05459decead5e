/*
 * Builds a tab screen of five tabs, Dashboard, Lounge, Food, Resource and Passholder, each hosting
 * its own activity through an Intent. Tabs appear in the order they are added, so Dashboard shows
 * first. The Lounge and Food intents carry a TabIndex extra, and the Park extra from the launching
 * intent is stored in parkId.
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

public class WhatNextTab extends TabActivity
{
	WebView webview;
	String parkId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Must run before setContentView, because requesting a window feature after the content is
		// set throws.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		// TabActivity needs this layout to hold a TabHost with the standard tabhost, tabs and
		// tabcontent ids, or getTabHost fails.
		setContentView(R.layout.main);

		Bundle extras = getIntent().getExtras(); 
		if (extras != null) 
		{
			// getString returns null when the Park key is absent, and parkId stays null when the
			// intent has no extras at all.
			parkId = extras.getString("Park");
		}

		Resources res = getResources(); // Resource object to get Drawables
		TabHost tabHost = getTabHost();  // The activity TabHost

		// Initialize a TabSpec for each tab
		TabHost.TabSpec dashboardSpec = tabHost.newTabSpec("tid1");
		// The tags tid1 to tid5 identify the tabs by name, such as the tabId passed to
		// onTabChanged.
		TabHost.TabSpec loungeSpec = tabHost.newTabSpec("tid2");
		TabHost.TabSpec foodSpec = tabHost.newTabSpec("tid3");
		TabHost.TabSpec resourceSpec = tabHost.newTabSpec("tid4");
		TabHost.TabSpec passholderSpec = tabHost.newTabSpec("tid5");
		
		
		dashboardSpec.setIndicator("Dashboard", res.getDrawable(R.drawable.ic_tab_dashboard_unselected))
		.setContent(new Intent(this, WhatNextAC.class));
		
		// Lounge gets TabIndex 1 plus a URL string extra, while Food below gets TabIndex 2.
		loungeSpec.setIndicator("Lounge", res.getDrawable(R.drawable.ic_tab_lounge_unselected))
		.setContent(new Intent(this, LoungeAC.class).
		putExtra("TabIndex",  1).
		putExtra("URL", "ABC"));
		
		foodSpec.setIndicator("Food", res.getDrawable(R.drawable.ic_tab_food_unselected))
		.setContent(new Intent(this, FoodAC.class).putExtra("TabIndex",  2));
		
		resourceSpec.setIndicator("Resource", res.getDrawable(R.drawable.ic_tab_resource_unselected))
		.setContent(new Intent(this, ResourceAC.class));
		
		passholderSpec.setIndicator("Passholder", res.getDrawable(R.drawable.ic_tab_passhold_unselected))
		.setContent(new Intent(this, PassholderAC.class));
		
		
		// Add the tabs  to the TabHost to display.
		tabHost.addTab(dashboardSpec);
		tabHost.addTab(loungeSpec);
		tabHost.addTab(foodSpec);
		tabHost.addTab(resourceSpec);
		tabHost.addTab(passholderSpec);

		  tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener()
		  {
		   @Override
		   public void onTabChanged(String tabId)
		   {
		   }
		  });

		tabHost.getTabWidget().setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
			}
		});

	}
	
	

}
