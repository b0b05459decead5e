package com.MW.group;

import android.content.Intent;
import android.os.Bundle;

import com.MW.ResourceAC;

public class ResourcesTabGroup extends TabGroupActivity {
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
       
        // ResourceAC is the root of this tab, started with tab index 3 and a URL extra.
        startChildActivity("ResourceAC", new Intent(this, ResourceAC.class).putExtra("TabIndex", 3)
        		.putExtra("URL", "http://parkguide.example/resourcesandroid.html"));
    }    
}
