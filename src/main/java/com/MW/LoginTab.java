/*
 * Builds a five-tab host in which each tab runs its own activity. LoginAC sits under "Dashboard",
 * followed by LoungeAC, FoodAC, ResourceAC and PassholderAC, which receive a "TabIndex" extra of 1
 * to 4 in tab order.
 */
package com.MW;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TabHost;

public class LoginTab extends TabActivity 
{
	WebView webview;
	public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.main);
         
        Resources res = getResources();	
        
        TabHost tabHost = getTabHost();
        
		TabHost.TabSpec dashboardSpec; 
        TabHost.TabSpec loungeSpec; 
        TabHost.TabSpec foodSpec; 
        TabHost.TabSpec resourceSpec; 
        TabHost.TabSpec passholderSpec;
		
		// The tags "tid1" to "tid5" identify the tabs within the TabHost.
		dashboardSpec = tabHost.newTabSpec("tid1"); 
        loungeSpec = tabHost.newTabSpec("tid2"); 
        foodSpec = tabHost.newTabSpec("tid3"); 
        resourceSpec = tabHost.newTabSpec("tid4");
        passholderSpec = tabHost.newTabSpec("tid5"); 
         
        dashboardSpec.setIndicator("Dashboard", res.getDrawable(R.drawable.ic_tab_dashboard_unselected));
		   dashboardSpec.setContent(new Intent(this, LoginAC.class));             
		   
		   
		   loungeSpec.setIndicator("Lounge", res.getDrawable(R.drawable.ic_tab_lounge_unselected)); 
		   // LoungeAC also receives a fixed "URL" extra of "ABC".
		   loungeSpec.setContent(new Intent(this, LoungeAC.class).putExtra("TabIndex", 1).putExtra("URL", "ABC"));
		   
		   foodSpec.setIndicator("Food", res.getDrawable(R.drawable.ic_tab_food_unselected));              
		   foodSpec.setContent(new Intent(this, FoodAC.class).putExtra("TabIndex", 2));
		   
		   resourceSpec.setIndicator("Resource", res.getDrawable(R.drawable.ic_tab_resource_unselected));              
		   resourceSpec.setContent(new Intent(this, ResourceAC.class).putExtra("TabIndex", 3));
		
		   
		   passholderSpec.setIndicator("Passholder", res.getDrawable(R.drawable.ic_tab_passhold_unselected));
			 passholderSpec.setContent(new Intent(this, PassholderAC.class).putExtra("TabIndex", 4));
		   
		   // Tabs show in the order they are added, so Dashboard, added first, is the one selected
		   // when the host opens.
		   tabHost.addTab(dashboardSpec);
		   tabHost.addTab(loungeSpec);
		   tabHost.addTab(foodSpec);
		   tabHost.addTab(resourceSpec);
		   tabHost.addTab(passholderSpec);

}
	}
