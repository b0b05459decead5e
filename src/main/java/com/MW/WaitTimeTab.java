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
		// This must run before setContentView, because the platform rejects window feature
		// requests once content has been added.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		setContentView(R.layout.main);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Without extras, parkId stays null and the Dashboard tab receives a null "Park"
			// extra.
			parkId = extras.getString("Park");
			 
		}
		Resources res = getResources(); // Resource object to get Drawables
		TabHost tabHost = getTabHost(); // The activity TabHost
		TabHost.TabSpec TabSpec1;
		TabHost.TabSpec TabSpec2;
		TabHost.TabSpec TabSpec3;
		TabHost.TabSpec TabSpec4;
		TabHost.TabSpec TabSpec5;

		// The tabs are added in this order, so tab position 0 is Dashboard, 1 Lounge, 2 Food, 3
		// Resource and 4 Passholder.
		TabSpec1 = tabHost.newTabSpec("tid1");
		TabSpec2 = tabHost.newTabSpec("tid2");
		TabSpec3 = tabHost.newTabSpec("tid3");
		TabSpec4 = tabHost.newTabSpec("tid4");
		TabSpec5 = tabHost.newTabSpec("tid5");

		TabSpec1.setIndicator("Dashboard", res
				.getDrawable(R.drawable.ic_tab_dashboard_unselected))
				.setContent(
						new Intent(this, WaitTimeAC.class).putExtra("Park",
								parkId)

				);

		// Only Lounge and Food get a TabIndex extra here. Resource and Passholder get none, unlike
		// in WebViewTab.
		TabSpec2.setIndicator("Lounge",
				res.getDrawable(R.drawable.ic_tab_lounge_unselected))
				.setContent(
						new Intent(this, LoungeAC.class)
								.putExtra("TabIndex", 1)
								.putExtra("URL", "ABC")

				);

		TabSpec3.setIndicator("Food", res
				.getDrawable(R.drawable.ic_tab_food_unselected))
				.setContent(
						new Intent(this, FoodAC.class).putExtra("TabIndex", 2)

				);

		TabSpec4.setIndicator("Resource", res
				.getDrawable(R.drawable.ic_tab_resource_unselected))
				.setContent(
						new Intent(this, ResourceAC.class)

				);

		TabSpec5.setIndicator("Passholder", res
				.getDrawable(R.drawable.ic_tab_passhold_unselected))
				.setContent(
						new Intent(this, PassholderAC.class)

				);

		tabHost.addTab(TabSpec1);

		tabHost.addTab(TabSpec2);
		tabHost.addTab(TabSpec3);
		tabHost.addTab(TabSpec4);
		tabHost.addTab(TabSpec5);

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
