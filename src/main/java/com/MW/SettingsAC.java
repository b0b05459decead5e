/*
 * Settings screen with a change-background button and a back button. The back button, the hardware
 * back key and the back action installed into MainTabBarActivity on each resume all share one
 * rule. When openType is above 2 they hand control to the static callback; otherwise they call
 * finish().
 */
package com.MW;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.MW.app.MainTabBarActivity;

public class SettingsAC extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception during setup is printed, and the screen keeps whatever was set up before
		// it.
		try{
		setContentView(R.layout.settings);
		findViewById(R.id.ChangBackgroundBtn).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						m_FoodDetailMessage.OnShowDetalFromList(601);
					}
				});

		findViewById(R.id.btnBack).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						if (openType > 2)
							m_FoodDetailMessage.OnClickbackButton(openType);
						else
							finish();
					}

				});
		
		}catch (Exception e) {e.printStackTrace();}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reinstalled on each resume so that the tab bar's back action targets whichever instance
		// is in front.
		MainTabBarActivity.backActionInterface = new MainTabBarActivity.BackActionInterface() {

			@Override
			public void onBackAction() {
				if (openType > 2)
					m_FoodDetailMessage.OnClickbackButton(openType);
				else
					finish();
			}
		};
	}

	@Override
	public void onBackPressed() {
		if (openType > 2)
			m_FoodDetailMessage.OnClickbackButton(openType);
		else
			finish();
	}

	public static FoodAC.FoodDetailMessage m_FoodDetailMessage;

	public static int openType = 0;

	int mAdWidth = 320;
	int mAdHeight = 75;
}
