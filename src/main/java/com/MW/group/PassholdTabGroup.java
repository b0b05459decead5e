package com.MW.group;

import android.content.Intent;
import android.os.Bundle;

import com.MW.PassholderAC;

public class PassholdTabGroup extends TabGroupActivity {
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
       
        // PassholderAC is the root of this tab, started with tab index 4 and a URL extra.
        startChildActivity("PassholderAC", new Intent(this, PassholderAC.class).putExtra("TabIndex", 4)
        		.putExtra("URL", "http://parkguide.example/placeholder.html"));
    }    
}
