/*
 * Builds the same five tabs as the dashboard tab screen but puts WebViewAC, loaded with the "URL"
 * extra, into either the Dashboard or the Food tab. The choice depends on the "TabIndex" extra,
 * and that same index then selects the tab shown first. Lounge, Resource and Passholder always get
 * their own activities with TabIndex extras 1, 3 and 4.
 */
package com.MW;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TabHost;

public class WebViewTab extends TabActivity {

	String value;
	int index;
	WebView webview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		setContentView(R.layout.main);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// getInt returns 0 when the key is absent, and index also stays 0 without extras, so
			// the Dashboard branch and tab are used.
			index = extras.getInt("TabIndex");
			value = extras.getString("URL");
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

		// With TabIndex 2, Dashboard hosts DashBoardMenuAC and Food hosts the web page. Any other
		// index puts the web page on Dashboard and FoodAC on Food.
		if (index == 2) {
			dashboardSpec.setIndicator("Dashboard", res
					.getDrawable(R.drawable.ic_tab_dashboard_unselected))
					.setContent(
							new Intent(this, DashBoardMenuAC.class)

					);
			foodSpec.setIndicator("Food", res
					.getDrawable(R.drawable.ic_tab_food_unselected))
					.setContent(
							new Intent(this, WebViewAC.class).putExtra(
									"TabIndex", 2).putExtra("URL", value)

					);
		} else {
			dashboardSpec.setIndicator("Dashboard", res
					.getDrawable(R.drawable.ic_tab_dashboard_unselected))
					.setContent(
							new Intent(this, WebViewAC.class).putExtra("URL",
									value)
					);
			foodSpec.setIndicator("Food", res
					.getDrawable(R.drawable.ic_tab_food_unselected))
					.setContent(
							new Intent(this, FoodAC.class).putExtra("TabIndex",
									2)

					);
		}
		loungeSpec.setIndicator("Lounge",
				res.getDrawable(R.drawable.ic_tab_lounge_unselected))
				.setContent(
						new Intent(this, LoungeAC.class)
								.putExtra("TabIndex", 1)
								.putExtra("URL", "ABC"));

		
	
		resourceSpec.setIndicator("Resource", res
				.getDrawable(R.drawable.ic_tab_resource_unselected))
				.setContent(new Intent(this, ResourceAC.class).putExtra(
						"TabIndex", 3));
		passholderSpec.setIndicator("Passholder", res
				.getDrawable(R.drawable.ic_tab_passhold_unselected))
				.setContent(new Intent(this, PassholderAC.class).putExtra(
						"TabIndex", 4));

		// Add order gives positions Dashboard 0, Lounge 1, Food 2, Resource 3, Passholder 4,
		// matching the TabIndex values passed to the contents.
		tabHost.addTab(dashboardSpec);
		tabHost.addTab(loungeSpec);
		tabHost.addTab(foodSpec);
		tabHost.addTab(resourceSpec);
		tabHost.addTab(passholderSpec);
		// Selects the tab at index; for example, TabIndex 2 opens Food, where that branch placed
		// the web page.
		tabHost.setCurrentTab(index);

	}

}
