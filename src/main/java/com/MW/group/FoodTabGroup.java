/*
 * Starts the food tab's child stack with FoodAC as its first screen, passing 2 in the TabIndex
 * extra.
 */
package com.MW.group;

import android.content.Intent;
import android.os.Bundle;

import com.MW.FoodAC;

public class FoodTabGroup extends TabGroupActivity {
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
       
        startChildActivity("FoodAC", new Intent(this, FoodAC.class).putExtra("TabIndex", 2));
    }    
}
