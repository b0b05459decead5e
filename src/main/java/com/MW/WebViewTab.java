package com.MW;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TabHost;

/**
 * Same five tabs as WaitTimeTab, but index picks the opening tab and whether Dashboard or Food
 * shows the URL page.
 */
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
			// Without extras, index stays 0 and value stays null.
			index = extras.getInt("TabIndex");
			value = extras.getString("URL");
		}
		Resources res = getResources(); // Resource object to get Drawables
		TabHost tabHost = getTabHost(); // The activity TabHost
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

		// Index 2 puts the page under Food and DashBoardMenuAC under Dashboard. Any other index
		// puts the page under Dashboard and FoodAC under Food.
		if (index == 2) {
			TabSpec1.setIndicator("Dashboard", res
					.getDrawable(R.drawable.ic_tab_dashboard_unselected))
					.setContent(
							new Intent(this, DashBoardMenuAC.class)

					);
			TabSpec3.setIndicator("Food", res
					.getDrawable(R.drawable.ic_tab_food_unselected))
					.setContent(
							new Intent(this, WebViewAC.class).putExtra(
									"TabIndex", 2).putExtra("URL", value)

					);
		} else {
			TabSpec1.setIndicator("Dashboard", res
					.getDrawable(R.drawable.ic_tab_dashboard_unselected))
					.setContent(
							new Intent(this, WebViewAC.class).putExtra("URL",
									value)
					);
			TabSpec3.setIndicator("Food", res
					.getDrawable(R.drawable.ic_tab_food_unselected))
					.setContent(
							new Intent(this, FoodAC.class).putExtra("TabIndex",
									2)

					);
		}
		TabSpec2.setIndicator("Lounge",
				res.getDrawable(R.drawable.ic_tab_lounge_unselected))
				.setContent(
						new Intent(this, LoungeAC.class)
								.putExtra("TabIndex", 1)
								.putExtra("URL", "ABC"));

		
	
		TabSpec4.setIndicator("Resource", res
				.getDrawable(R.drawable.ic_tab_resource_unselected))
				.setContent(new Intent(this, ResourceAC.class).putExtra(
						"TabIndex", 3));
		TabSpec5.setIndicator("Passholder", res
				.getDrawable(R.drawable.ic_tab_passhold_unselected))
				.setContent(new Intent(this, PassholderAC.class).putExtra(
						"TabIndex", 4));

		tabHost.addTab(TabSpec1);
		tabHost.addTab(TabSpec2);
		tabHost.addTab(TabSpec3);
		tabHost.addTab(TabSpec4);
		tabHost.addTab(TabSpec5);
		// index is used directly as a tab position: 0 Dashboard, 1 Lounge, 2 Food, 3 Resource, 4
		// Passholder. These match the TabIndex extras passed to each tab.
		tabHost.setCurrentTab(index);

	}

}
