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
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.main);
         
        Resources res = getResources();	
        
        TabHost tabHost = getTabHost();
        
		TabHost.TabSpec TabSpec1; 
        TabHost.TabSpec TabSpec2; 
        TabHost.TabSpec TabSpec3; 
        TabHost.TabSpec TabSpec4; 
        TabHost.TabSpec TabSpec5;
		
		TabSpec1 = tabHost.newTabSpec("tid1"); 
        TabSpec2 = tabHost.newTabSpec("tid2"); 
        TabSpec3 = tabHost.newTabSpec("tid3"); 
        TabSpec4 = tabHost.newTabSpec("tid4");
        TabSpec5 = tabHost.newTabSpec("tid5"); 
         
        TabSpec1.setIndicator("Dashboard", res.getDrawable(R.drawable.ic_tab_dashboard_unselected));
		   TabSpec1.setContent(new Intent(this, LoginAC.class));             
		   
		   
		   TabSpec2.setIndicator("Lounge", res.getDrawable(R.drawable.ic_tab_lounge_unselected)); 
		   TabSpec2.setContent(new Intent(this, LoungeAC.class).putExtra("TabIndex", 1).putExtra("URL", "ABC"));
		   
		   TabSpec3.setIndicator("Food", res.getDrawable(R.drawable.ic_tab_food_unselected));              
		   TabSpec3.setContent(new Intent(this, FoodAC.class).putExtra("TabIndex", 2));
		   
		   TabSpec4.setIndicator("Resource", res.getDrawable(R.drawable.ic_tab_resource_unselected));              
		   TabSpec4.setContent(new Intent(this, ResourceAC.class).putExtra("TabIndex", 3));
		
		   
		   TabSpec5.setIndicator("Passholder", res.getDrawable(R.drawable.ic_tab_passhold_unselected));
			 TabSpec5.setContent(new Intent(this, PassholderAC.class).putExtra("TabIndex", 4));
		   
		   tabHost.addTab(TabSpec1);
		   tabHost.addTab(TabSpec2);
		   tabHost.addTab(TabSpec3);
		   tabHost.addTab(TabSpec4);
		   tabHost.addTab(TabSpec5);

}
	}
