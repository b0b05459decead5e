/*
 * Builds a five-tab screen whose Dashboard tab hosts WaitTimeAC for the park id taken from the
 * "Park" extra. The other tabs host LoungeAC, FoodAC, ResourceAC and PassholderAC, each launched
 * through its own Intent. The tabs get the ids tid1 to tid5 and are added in a fixed order, which
 * fixes their positions.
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

/**
 * <p>Tab container whose Dashboard tab shows WaitTimeAC for the given park.
 */

public class WaitTimeTab extends TabActivity {
	String parkId;
	WebView webview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content, so
		// this call has to stay ahead of the next line.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		setContentView(R.layout.main);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// With no extras, parkId stays null and is passed to WaitTimeAC as a null "Park"
			// extra.
			parkId = extras.getString("Park");
			 
		}
		Resources res = getResources(); // Resource object to get Drawables
		TabHost tabHost = getTabHost(); // The activity TabHost
		TabHost.TabSpec dashboardSpec;
		TabHost.TabSpec loungeSpec;
		TabHost.TabSpec foodSpec;
		TabHost.TabSpec resourceSpec;
		TabHost.TabSpec passholderSpec;

		dashboardSpec = tabHost.newTabSpec("tid1");
		loungeSpec = tabHost.newTabSpec("tid2");
		foodSpec = tabHost.newTabSpec("tid3");
		resourceSpec = tabHost.newTabSpec("tid4");
		passholderSpec = tabHost.newTabSpec("tid5");

		dashboardSpec.setIndicator("Dashboard", res
				.getDrawable(R.drawable.ic_tab_dashboard_unselected))
				.setContent(
						new Intent(this, WaitTimeAC.class).putExtra("Park",
								parkId)

				);

		// The Lounge content gets TabIndex 1 and the fixed URL extra "ABC"; Food gets TabIndex 2,
		// while Resource and Passholder get no extras here.
		loungeSpec.setIndicator("Lounge",
				res.getDrawable(R.drawable.ic_tab_lounge_unselected))
				.setContent(
						new Intent(this, LoungeAC.class)
								.putExtra("TabIndex", 1)
								.putExtra("URL", "ABC")

				);

		foodSpec.setIndicator("Food", res
				.getDrawable(R.drawable.ic_tab_food_unselected))
				.setContent(
						new Intent(this, FoodAC.class).putExtra("TabIndex", 2)

				);

		resourceSpec.setIndicator("Resource", res
				.getDrawable(R.drawable.ic_tab_resource_unselected))
				.setContent(
						new Intent(this, ResourceAC.class)

				);

		passholderSpec.setIndicator("Passholder", res
				.getDrawable(R.drawable.ic_tab_passhold_unselected))
				.setContent(
						new Intent(this, PassholderAC.class)

				);

		// Add order sets the positions: Dashboard 0, Lounge 1, Food 2, Resource 3, Passholder 4.
		// Dashboard comes first, so it is the tab shown at start because no current tab is set.
		tabHost.addTab(dashboardSpec);

		tabHost.addTab(loungeSpec);
		tabHost.addTab(foodSpec);
		tabHost.addTab(resourceSpec);
		tabHost.addTab(passholderSpec);

		// Both handlers have empty bodies, so changing tabs or clicking the tab widget runs no
		// code of this class.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
			}

		});

		tabHost.getTabWidget().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}

		});
	}
}
