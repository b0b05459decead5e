/*
 * Hosts the app's six main tabs: food, lounge, dashboard, resource and passholder, each backed by
 * a tab group activity, plus an insider guide. The host opens on the dashboard. Static fields let
 * other screens reach the running host: current for switching tabs, bitmap for the shared
 * background, and backActionInterface for the back key. onCreate builds the tabs and their touch
 * listeners. It then starts a thread that fetches the saved Background_URL into bitmap and posts
 * the same URL to AQuery on the main thread.
 */
package com.MW.app;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;

import com.MW.InsidersGuide;
import com.MW.R;
import com.MW.group.DashboardTabGroup;
import com.MW.group.FoodTabGroup;
import com.MW.group.LoungeTabGroup;
import com.MW.group.PassholdTabGroup;
import com.MW.group.ResourcesTabGroup;
import com.MW.group.TabGroupActivity;
import com.androidquery.AQuery;

public class MainTabBarActivity  extends TabActivity {

	TabHost mTabHost;
	/**
	 * It is static so that setImageforDashBoard can reset it without an instance; it refers to the
	 * view of the most recently created host.
	 */
	private static ImageView imgDashBoard;
	private FrameLayout tabContent;

	String tabId;
	/**
	 * 2 is the dashboard, the third of the six tabs added in initTabs.
	 */
	private int tabIndex = 2;
	private int imgViewID = 2;

	/** The background that the sidebar screens apply: the app's default until Background_URL loads. */
	public static Bitmap bitmap;
	/** The screen on top sets this on resume; the host's back key calls it. */
	public static BackActionInterface backActionInterface;
	public static boolean isAddNeedtoShow;
	public static int adShowCount;
	/** The running host, so that an instance made with new can switch its tabs. */
	public static MainTabBarActivity current;

	public interface BackActionInterface {
		void onBackAction();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, so that static helpers and other screens can reach this host.
		current = this;
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.backg);
		// Any exception thrown during setup is printed and swallowed, leaving the screen partly
		// built.
		try {
			requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
			
			setContentView(R.layout.main_tab);
			imgDashBoard = (ImageView) findViewById(R.id.imageView_dashboard_main);
			imgDashBoard.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					imgDashBoard.setImageResource(R.drawable.ic_tab_dashboard_selected);
					// Index 2 is the dashboard tab, which this overlay image stands in for.
					mTabHost.setCurrentTab(2);
				}
			});
			tabContent = (FrameLayout) findViewById(android.R.id.tabcontent);

			final AQuery listAq = new AQuery(this);

			initTabs();

	
			


			final Handler h = new Handler();
			// The network fetch runs off the main thread. The Handler, created on the main thread,
			// brings the image update back to it.
			Thread t = new Thread() {
				public void run() {
					try {
						String url = PreferenceManager.getDefaultSharedPreferences(MainTabBarActivity.this).getString("Background_URL", null);
						// A missing or empty URL leaves the default decoded from R.drawable.backg.
						if (url != null && !url.equals("")) loadBitmap(url);
						h.post(new Runnable() {

							public void run() {
								SharedPreferences app_preferences = 
										PreferenceManager.getDefaultSharedPreferences(MainTabBarActivity.this);
									String imageurl = app_preferences.getString("Background_URL", null);
									if (imageurl != null && !imageurl.equals("")) {
										// Loads into imageView1 with memory and file caching and a
										// 480-pixel target width. R.drawable.background is the
										// fallback. Only network loads fade in, and the aspect
										// ratio is kept.
										listAq.id(R.id.imageView1).image(imageurl, true, true, 480, R.drawable.background, null,AQuery.FADE_IN_NETWORK, AQuery.RATIO_PRESERVE);
										
									}

								
								
							}
						});
					} catch (Exception e) {
						
					}

				}

			};
			t.start();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

	public static void setImageforDashBoard() {
		// Throws NullPointerException if called before any host's onCreate has found the view.
		imgDashBoard
		.setImageResource(R.drawable.ic_tab_dashboard_unselected);

	}

	/** Fetches the background at url into bitmap (network: call it off the main thread). */
	public static void loadBitmap(String url) {
		try {
			Bitmap b = BitmapFactory.decodeStream(new java.net.URL(url).openStream());
			// A null decode keeps the previous bitmap, and any exception leaves it unchanged as
			// well.
			if (b != null) bitmap = b;
		} catch (Exception e) {
		}
	}

	/** Ads are not rebuilt: a plain stand-in that shows none. */
	public static void showFullScreenAd() {
	}

	public void addFood() {
		// Goes through current rather than this, so it works from any instance. Index 0 is the
		// food tab.
		current.mTabHost.setCurrentTab(0);
	}

	public void addResource() {
		// Index 3 is the resource tab of the running host.
		current.mTabHost.setCurrentTab(3);
	}

	public void addPassholder() {
		// Index 4 is the passholder tab of the running host.
		current.mTabHost.setCurrentTab(4);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so back never closes the host by itself, and with no interface set
		// it does nothing.
		if (backActionInterface != null) backActionInterface.onBackAction();
	}

	private void initTabs() {
		mTabHost = getTabHost();
		mTabHost.setup();

		// The weight sum of 6 matches the six tabs added below.
		mTabHost.getTabWidget().setWeightSum(6);
		Intent intent;
		TabHost.TabSpec spec;
		
		intent = new Intent().setClass(this, FoodTabGroup.class);
		// CLEAR_TOP makes the tab host rebuild the food group each time that tab is shown again.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		spec = mTabHost
				.newTabSpec("food")
				.setIndicator(createTabView(this, "Food", R.drawable.ic_tab_food))
				.setContent(intent);
		mTabHost.addTab(spec);

		// The view tags repeat the spec tags because the touch listener compares them with
		// getCurrentTabTag, so each pair must keep the same text, case aside.
		mTabHost.getTabWidget().getChildAt(0).setTag("food");
		
		intent = new Intent().setClass(this, LoungeTabGroup.class);
		Bundle bndl=new Bundle();
		// The lounge group receives an empty Bundle under LoadWebView.
		intent.putExtra("LoadWebView", bndl);
		spec = mTabHost
				.newTabSpec("lounge")
				.setIndicator(
						createTabView(this, "Lounge", R.drawable.ic_tab_lounge))
				.setContent(intent);
		mTabHost.addTab(spec);

		mTabHost.getTabWidget().getChildAt(1).setTag("lounge");
		
		intent = new Intent().setClass(this, DashboardTabGroup.class);
		// Kept (no CLEAR_TOP) when the tab is shown again: screen codes sent from the other tabs
		// open their screen in it before switching to it.
		spec = mTabHost
				.newTabSpec("dashboard")
				.setIndicator(createTabView(this, "Dashboard",R.drawable.dashboard_alpha ))
				.setContent(intent);
		mTabHost.addTab(spec);

		mTabHost.getTabWidget().getChildAt(2).setTag("dashboard");
		
		intent = new Intent().setClass(this, ResourcesTabGroup.class);
		spec = mTabHost
				.newTabSpec("resource")
				.setIndicator(
						createTabView(this, "Resource", R.drawable.ic_tab_resource))
				.setContent(intent);
		mTabHost.addTab(spec);

		mTabHost.getTabWidget().getChildAt(3).setTag("resource");
		
		intent = new Intent().setClass(this, PassholdTabGroup.class);
		spec = mTabHost
				.newTabSpec("passholder")
				.setIndicator(
						createTabView(this, "Passholder",
								R.drawable.ic_tab_passhold)).setContent(intent);
		mTabHost.addTab(spec);

		mTabHost.getTabWidget().getChildAt(4).setTag("passholder");

		intent = new Intent().setClass(this, InsidersGuide.class);
		// made anew on each visit, so a purchase made since is checked again
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		spec = mTabHost
				.newTabSpec("insider")
				.setIndicator(
						createTabView(this, "Insider",
								R.drawable.ic_tab_passhold)).setContent(intent);
		mTabHost.addTab(spec);
		
		mTabHost.getTabWidget().getChildAt(5).setTag("insider");

		setTabListeners();
		
		// The dashboard overlay is set to its selected icon to match the starting tab.
		mTabHost.setCurrentTab(tabIndex);
		imgDashBoard.setImageResource(R.drawable.ic_tab_dashboard_selected);
	}

	private void setTabListeners() {
		try {
			int numberOfTabs = mTabHost.getTabWidget().getChildCount();
			// Each of the six tab views gets its own copy of the same listener.
			for (int t = 0; t < numberOfTabs; t++) {
				mTabHost.getTabWidget().getChildAt(t).setOnTouchListener(new OnTouchListener() {
							
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								
								// Acts only on finger-up, and only when the touched tab is already
								// the selected one. Returning false lets the widget still perform
								// its normal tab switch.
								if (event.getAction() == MotionEvent.ACTION_UP) {

									String currentSelectedTag = getTabHost().getCurrentTabTag();
									String currentTag = (String) v.getTag();
									if (currentSelectedTag.equalsIgnoreCase(currentTag)) {
										getTabHost().setCurrentTabByTag(currentTag);
										String newSelectedTabTag = getTabHost().getCurrentTabTag();
										if (newSelectedTabTag.toLowerCase().indexOf("dashboard") != -1) {
											// Tapping the already selected dashboard tab resets its activity stack: the
											// menu screen that the dashboard tab's group shows
											TabGroupActivity group = (TabGroupActivity) ((ActivityGroup) getCurrentActivity()).getCurrentActivity();
											group.removeGroup();
											
										}
										
									}
								}
								return false;
							}
						});
			}
		} catch (Exception e) {
		}
	}

	private View createTabView(final Context context, final String text, int resId) {
		// Inflates tabs_bg with no parent and sets only its icon.
		View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg, null);
		ImageView img = (ImageView) view.findViewById(R.id.imageView1);
		img.setImageResource(resId);
		return view;
	}

	/**
	 * The frame that tab content is placed in, found in onCreate; it is null before then.
	 */
	public FrameLayout getTabContent() {
		return this.tabContent;
	}
	
	public int getImgViewID() {
		return this.imgViewID;
	}
}
