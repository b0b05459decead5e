package com.MW;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows a single titled marker at the coordinates passed in the launching intent.
 */
public class PlatMap extends Activity {
	
	private GoogleMap googleMap;
	double lat, lon;
	ImageButton back;
	String title = "";
	int activity = 0;
	int diff = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plat_map);
		
		// The intent must carry extras. Missing AC or DIFF read as 0. LATITUDE and LONGITUDE
		// arrive as strings and must parse as doubles.
		activity = getIntent().getExtras().getInt("AC");
		diff = getIntent().getExtras().getInt("DIFF");
		lat = Double.parseDouble(getIntent().getExtras().getString("LATITUDE"));
		lon = Double.parseDouble(getIntent().getExtras().getString("LONGITUDE"));
		title = getIntent().getExtras().getString("TITLE");
		
		back = (ImageButton) findViewById(R.id.btnMWMenu);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// AC names the screen to rebuild: 2 opens Plat50Things, 3 opens PlatSaveToday when
				// DIFF is 1 and PlatBestFood otherwise, and 4 opens PlatRainyDay. Any other value
				// makes the button do nothing. A new instance is started because the caller
				// finished itself on pause.
				if(activity==2)
				{
					startActivity(new Intent(PlatMap.this, Plat50Things.class));
				}else if(activity==3)
				{
					if(diff==1)
					{
						startActivity(new Intent(PlatMap.this, PlatSaveToday.class));
					}else
					{
						startActivity(new Intent(PlatMap.this, PlatBestFood.class));
					}
				}else if(activity==4)
				{
					startActivity(new Intent(PlatMap.this, PlatRainyDay.class));
				}
			}
		});
		
		try {
            // Loading map
            initilizeMap();

        } catch (Exception e) {
            e.printStackTrace();
        }
		
		//creating coordinate using lat and lng
		LatLng coordinate = new LatLng(lat, lon);
		MarkerOptions marker = new MarkerOptions().position(coordinate).title(title);		//setting marker's position and its title
		
		// adding marker
        googleMap.addMarker(marker);
        
    
        // To show your current location in the map (blue dot)
        googleMap.setMyLocationEnabled(true);
 
        // To get the button to center to the current location
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        
        //moving map to the position of marker
        googleMap.animateCamera(CameraUpdateFactory.newLatLng(coordinate));
	}
	
	private void initilizeMap() {
        // The map is fetched once and reused, and onResume calls this again. If the fragment gives
        // no map, a toast is shown and googleMap stays null.
        if (googleMap == null) {
            googleMap = ((MapFragment) getFragmentManager().findFragmentById(
                    R.id.map)).getMap();
            // check if map is created successfully or not
            if (googleMap == null) {
                Toast.makeText(getApplicationContext(),
                        "Sorry! unable to create maps", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
	
	@Override
    protected void onResume() {
        super.onResume();
        initilizeMap();
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.plat_map, menu);
		return true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Leaving this screen always ends it, so the back button must start its target explicitly.
		finish();
	}

}
