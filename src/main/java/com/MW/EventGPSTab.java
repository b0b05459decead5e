package com.MW;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TabHost;

public class EventGPSTab extends TabActivity
{
    String parkId;
    WebView webview;
    /** Called when the activity is first created. */
    @Override
    
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // Must run before setContentView. EventGPSAC, hosted here, calls
        // getParent().setProgressBarIndeterminateVisibility and needs this feature.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.main);
        Resources res = getResources(); // Resource object to get Drawables
        TabHost tabHost = getTabHost();  // The activity TabHost
        TabHost.TabSpec spec1, spec2, spec3, spec4,spec5; 

        // Tab tags tid1 to tid5, with the tab index following addTab order from 0.
        spec1 = tabHost.newTabSpec("tid1");	spec2 = tabHost.newTabSpec("tid2");
        spec3 = tabHost.newTabSpec("tid3");	spec4 = tabHost.newTabSpec("tid4");
        spec5 = tabHost.newTabSpec("tid5");
        // Initialize a TabSpec for each tab and add it to the TabHost
      
        spec1.setIndicator("Dashboard", res.getDrawable(R.drawable.ic_tab_dashboard_unselected)).setContent(new Intent(this, EventGPSAC.class));
        spec2.setIndicator("Lounge", res.getDrawable(R.drawable.ic_tab_lounge_unselected)).setContent(new Intent(this, LoungeAC.class).putExtra("TabIndex", 1).putExtra("URL", "ABC"));
        spec3.setIndicator("Food", res.getDrawable(R.drawable.ic_tab_food_unselected)).setContent(new Intent(this, FoodAC.class).putExtra("TabIndex", 2));
        spec4.setIndicator("Resource", res.getDrawable(R.drawable.ic_tab_resource_unselected)).setContent(new Intent(this, ResourceAC.class));             
        spec5.setIndicator("Passholder", res.getDrawable(R.drawable.ic_tab_passhold_unselected)).setContent(new Intent(this, PassholderAC.class));
        tabHost.addTab(spec1); tabHost.addTab(spec2);
        tabHost.addTab(spec3); tabHost.addTab(spec4);
        tabHost.addTab(spec5);
    }
}
