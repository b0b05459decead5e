/*
 * Builds a five-tab screen in which each tab runs its own activity: dashboard menu, lounge, food,
 * resource and passholder. Every tab after the first gets a "TabIndex" extra, and some also get a
 * "URL" extra. The TabHost is kept in a static field so that changeTabs can switch tabs from
 * elsewhere, which works only after onCreate has set that field.
 */
package com.MW;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TabHost;

public class DashBoardAC extends TabActivity
{
    boolean isLandScape;
    WebView webview;
	/**
	 * Static and null until onCreate runs, so a changeTabs call before then throws
	 * NullPointerException.
	 */
	static TabHost tabHost;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Must come before setContentView, or Android throws. This enables the title-bar spinner
        // that child activities toggle through getParent().
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.main);

        
        // Any failure while building the tabs is only logged, so the screen can be left with just
        // the tabs added before the failure.
        try {
        	 Resources res = getResources(); // Resource object to get Drawables
             tabHost = getTabHost();  // The activity TabHost
             TabHost.TabSpec dashboardSpec, loungeSpec, foodSpec, resourceSpec,passholderSpec; 
             dashboardSpec = tabHost.newTabSpec("tid1");	loungeSpec = tabHost.newTabSpec("tid2");
             foodSpec = tabHost.newTabSpec("tid3");	resourceSpec = tabHost.newTabSpec("tid4");
             passholderSpec = tabHost.newTabSpec("tid5");
             // Initialize a TabSpec for each tab and add it to the TabHost
           
             dashboardSpec.setIndicator("Dashboard", res.getDrawable(R.drawable.ic_tab_dashboard_selected)).setContent(new Intent(this, DashBoardMenuAC.class));
             // The TabIndex values match each tab's position: Lounge 1, Food 2, Resource 3,
             // Passholder 4. Dashboard gets no extras.
             loungeSpec.setIndicator("Lounge", res.getDrawable(R.drawable.ic_tab_lounge_unselected)).setContent(new Intent(this, LoungeAC.class).putExtra("TabIndex", 1).putExtra("URL", "ABC"));
             foodSpec.setIndicator("Food", res.getDrawable(R.drawable.ic_tab_food_unselected)).setContent(new Intent(this, FoodAC.class).putExtra("TabIndex", 2));
             resourceSpec.setIndicator("Resource", res.getDrawable(R.drawable.ic_tab_resource_unselected)).setContent(new Intent(this, ResourceAC.class).putExtra("TabIndex", 3).putExtra("URL", "http://parkapp.example/resourcesandroid.html"));             
             passholderSpec.setIndicator("Passholder", res.getDrawable(R.drawable.ic_tab_passhold_unselected)).setContent(new Intent(this, PassholderAC.class).putExtra("TabIndex", 4).putExtra("URL", "http://parkapp.example/placeholder.html"));
             // The order of addTab sets the indices that changeTabs uses: 0 Dashboard, 1 Lounge, 2
             // Food, 3 Resource, 4 Passholder.
             tabHost.addTab(dashboardSpec); tabHost.addTab(loungeSpec);
             tabHost.addTab(foodSpec); tabHost.addTab(resourceSpec);
             tabHost.addTab(passholderSpec);
		}
		catch(Exception e)
		{
			Log.w("Exception", e.getMessage());
		}
    }
	
    /**
     * Switches the tab host built by the most recent onCreate to index idx.
     */
    public static void changeTabs(int idx) {
    	tabHost.setCurrentTab(idx);
    }
}
