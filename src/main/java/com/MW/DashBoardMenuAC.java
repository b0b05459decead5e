/*
 * Routes navigation for a dashboard tab. Menu-list taps and numeric screen codes from embedded
 * screens both go through a shared callback and end in helpers that replace the single child
 * running under one fixed id. Screens reached through open or remember push the previous child's
 * intent onto a stack. goBack pops that stack, or shows the menu list once the stack is empty. A
 * worker thread fetches a rank, a pop-up notice and a ban flag over HTTP, stores them in default
 * shared preferences, and posts dialogs and the list rebuild to the UI thread through one Handler.
 * The callback reaches the listed screens through static fields set in onCreate, so those screens
 * can only report codes after this activity has been created.
 */
package com.MW;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.MW.app.MainDashboardActivity;
import com.MW.app.MainTabBarActivity;
import com.MW.group.TabGroupActivity;
import com.MW.model.MagicSearchDataItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

/**
 * Dashboard screen. Embeds one child activity at a time: each menu pick starts a child under the
 * same id and places its window's decor view inside containerBody. Each resume, and each return
 * to the menu list, also refreshes rank, pop-up and ban state on a worker thread.
 */
public class DashBoardMenuAC extends TabGroupActivity {
	/**
	 * Shared by getRank and loadingMessages. Each parse replaces it on the worker thread, so it
	 * holds only the last feed read.
	 */
	private List<MWMessage> messages;
	MainTabBarActivity mainTabBarActivity;
	WebView webview;
	private LinearLayout containerbody;
	/**
	 * Default shared preferences. USER_ID is read here, with -1 meaning no stored user; USER_RANK,
	 * USER_POSITION, USER_ISBAN and POPUP_ID are written here.
	 */
	SharedPreferences app_preferences;
	SharedPreferences.Editor editor;
	/**
	 * Set once in onCreate and sent as the HWADDR query parameter of the ban check.
	 */
	String deviceId;
	String itemId;
	/**
	 * Written on the worker thread by loadingMessages and read later by the UI runnable it posts.
	 * It and itemId hold the last item of the pop-up feed.
	 */
	String popUpMsg;
	ImageButton btnBack;
	ListView rssListView = null;
	/**
	 * Created with the activity on the main thread, so every runnable posted to it runs on the UI
	 * thread. The worker code sends all of its dialogs and list rebuilds through it.
	 */
	final Handler mHandler = new Handler();
	ArrayList<RssItem> rssItems = new ArrayList<RssItem>();
	ArrayAdapter<RssItem> rssAdapter = null;
	boolean customTitleSupported;
	int mAdWidth = 320;
	int mAdHeight = 75;
	/**
	 * "1" marks the device as banned. The value survives between refreshes, because a ban feed
	 * with no items leaves it untouched.
	 */
	String isBan;
	HttpParams httpParams;
	/**
	 * One client reused by isNetworkAvailable for each liveness request.
	 */
	HttpClient client;

	// ********************************
	// **** Event Handle Interface Define
	// ****************************************
	private DashboardAdapter.onSearchMenu m_onSearchMenu = new DashboardAdapter.onSearchMenu() {

		// Handed to each DashboardAdapter built by loadingDashBoard; anything the adapter reports
		// through onSearch is ignored here.
		@Override
		public void onSearch(String strSearchContent) {

		}
	};
	
	/**
	 * Labels of the menu list in display order. The click handler in loadingDashBoard compares
	 * picks against these same literals, so renaming a label means renaming its branch as well.
	 */
	static final String[] MENUE = new String[] { 
												"Your MouseRank", 
												"WebView",
												"Disneyland\u00a8 Park",
												"Disney\u00a8 California Adventure",
												"MouseWait Food",
												"MouseWait Lounge",
												"Food- Menus", 
												"Post To The Lounge",
												"ToDo List", 
												"MyMW",
												"Hours & Events",
												"MouseWait Resources",
												"whatNEXT?\u00a8", 												
												"Find Food Near You", 
												"Restrooms Near You",
												"Events Near You", 
												"MouseWait Passholders",
												"Disneyland\u00a8 Secrets",
												"Get MouseWait in your Facebook Newsfeed",
												"Live Disneyland\u00a8 Webcams", 
												"Mattercam Land",
												"MouseWait Radio",
												"MouseWait Tips& Updates",
												"Real-Time Twitter Feed",
												"Support",
												"devshop.example",
												"Weather",
												"Reminders",
												"Settings"
											};
	// Need handler for callbacks to the UI thread
	// Create runnable for posting
	final Runnable mUpdateResults = new Runnable() {
		// Posted by LoadDataThread after its fetches, so the list is rebuilt on the UI thread and
		// not on the worker.
		public void run() {
			loadingDashBoard();
		}
	};

	// ***********************************************
	// ****Reminder Message Handle
	// ******************************
	private ReminderAC.RemainderDetailMessage m_RemainderDetailMessage = new ReminderAC.RemainderDetailMessage() {

		// Registered with ReminderAC by addReminders. A detail request opens the date-time picker,
		// with the reminder screen pushed on history first.
		@Override
		public void OnShowDetalWebView() {
			ShowDateTimePickerActivity();
		}

		@Override
		public void OnClickbackButton(int openType) {

		}
	};
	
	// ***********************************************
	// ****Food Message Handle ******************************
	// ******************************
	private FoodAC.FoodDetailMessage m_FoodDetailMessage = new FoodAC.FoodDetailMessage() {

		// Shared callback of the screens registered in onCreate. This one-argument URL form only
		// delegates with code 3, and the two-argument form below ignores its code anyway.
		@Override
		public void OnShowDetalWebView(String strUrl) {
			OnShowDetalWebView(strUrl, 3);
		}

		@Override
		public void OnClickbackButton(int openType) {
			// Every screen returns to the one that opened it (the Twitter feed for its pages,
			// food-near-you for its menus).
			goBack();
		}

		@Override
		public void OnShowDetalMessage(String urlPath, String title) {
			// A food category: the restaurants near you of that category.
			open(new Intent(DashBoardMenuAC.this, RestaurantGPSAC.class).putExtra("CatId", urlPath).putExtra("CatName", title));
			// The tab switch comes after open, so a code sent from another tab brings the
			// dashboard forward with the new screen already in place.
			MainTabBarActivity.current.getTabHost().setCurrentTabByTag("dashboard");
		}

		@Override
		public void OnClickCombinedViewButton(int openType) {
			goBack();
		}

		@Override
		public void OnShowDetalWebView(String strUrl, int openType) {
			// openType is never read; every URL opens through ShowWebView with code 3. Null or
			// empty URLs return before remember, so history is left as it was.
			if(strUrl != null && strUrl.length()>0) {
				// remember resets WebViewAC.openType to 0 and ShowWebView then sets it to 3; in
				// the reverse order the code would end up 0.
				remember();
				ShowWebView(strUrl, 3);
			}
		}

		@Override
		public void OnShowDetalFromList(int openType) {
			// Read on every call, so a login made since the last code is seen. -1 means no stored
			// user.
			int u_id = app_preferences.getInt("USER_ID", -1);
			// First pass: these codes act without touching history. Codes 121 and 800 return here
			// only for a logged-out user; with a stored user they fall out of this switch into the
			// second one.
			switch (openType) {
			// These leave the container as it is.
			case 128: mainTabBarActivity.addFood(); return;
			case 129: mainTabBarActivity.addResource(); return;
			case 130: mainTabBarActivity.addPassholder(); return;
			// 132 and 710 only switch to the insider tab; 711 starts its screen through the
			// parent, outside the container.
			case 132: case 710: MainTabBarActivity.current.getTabHost().setCurrentTabByTag("insider"); return;
			case 711: getParent().startActivity(new Intent(DashBoardMenuAC.this, PurchaseItem.class)); return;
			case 121: case 800:
				// Example: code 800 with USER_ID -1 shows the dashboard tab and the login offer.
				// With USER_ID 42 it goes on to remember and addReminders.
				if (u_id == -1) {
					MainTabBarActivity.current.getTabHost().setCurrentTabByTag("dashboard");
					showLoginDialog();
					return;
				}
			}
			// Pushes the current child before any case replaces it. A code that matches no case
			// below still pushes it, and then only the tab switch runs.
			remember();
			switch (openType) {
			case 101: case 701: addDisneylandPark(); break;
			case 102: case 702: addDisneyCaliforniaAdventure(); break;
			case 103: addMouseWaitLounge(); break;
			case 104: addFoodMenus(); break;
			case 105: case 201: addPostToTheLounge(); break;
			// Three codes, one screen: addYourMouseRank starts LoginAC.
			case 106: case 703: case 707: addYourMouseRank(); break;
			case 704: show(new Intent(DashBoardMenuAC.this, NewUserAC.class)); break;
			case 107: addwhatNEXT(); break;
			case 108: addFindFoodNearYou(); break;
			case 109: addRestroomsNearYou(); break;
			case 110: addEventsNearYou(); break;
			case 111: addHoursEvents(); break;
			case 112: addDisneylandSecrets(); break;
			case 113: addGetMouseWaitinyourFacebookNewsfeed(); break;
			case 114: addLiveDisneylandWebcams(); break;
			case 115: addMouseWaitRadio(); break;
			case 116: addMouseWaitTipsUpdates(); break;
			case 119: addRealTimeTwitterFeed(); break;
			case 120: addMattercamLand(); break;
			// u_id cannot be -1 here, because the first switch returned for a logged-out user.
			case 121: addMyMW(u_id); break;
			case 127: case 800: addReminders(); break;
			case 122: show(new Intent(DashBoardMenuAC.this, SupportTab.class)); break;
			case 123: addapp316com(); break;
			case 124: addWeather(); break;
			case 125: addToDoList(); break;
			case 126: addSettings(); break;
			case 131: show(new Intent(DashBoardMenuAC.this, MainDashboardActivity.class)); break;
			case 900: show(new Intent(DashBoardMenuAC.this, MWStoreAC.class)); break;
			case 601: show(new Intent(DashBoardMenuAC.this, BackgroundAC.class)); break;
			case 705: show(new Intent(DashBoardMenuAC.this, SubmitPasstPassAC.class)); break;
			case 706:
				// Reads the static ride held by MapViewAc, so that must be set before code 706 is
				// sent.
				show(new Intent(DashBoardMenuAC.this, MapViewAc.class).putExtra("LAT", MapViewAc.ride.getLat())
						.putExtra("LON", MapViewAc.ride.getLong1()).putExtra("RIDE", MapViewAc.ride.getParkName()));
				break;
			case 709:
				// Likewise, SubmitWaitTimeAc.listObj must be set before code 709. Its fields fill
				// the same extras as a search hit of type A.
				WaitTimeLi w = SubmitWaitTimeAc.listObj;
				showSubmitWaitTime(w.getRideName(), w.getIsFastPass(), w.getRideId(), w.getWaitTime(), w.getLongitude(), w.getLatitude(), w.getRideLocation());
				break;
			}
			// Runs for every code that reached the second switch, whether or not a case matched.
			MainTabBarActivity.current.getTabHost().setCurrentTabByTag("dashboard");
		}

		@Override
		public void OnMagicSerachOpen(MagicSearchDataItem item) {
			// Type codes: A opens the wait-time submit screen, R or RM a restaurant's detail, SL
			// the URL with the search string appended, and anything else the bare URL.
			String type = item.getType();
			if (type.equals("A")) {
				remember();
				// The boolean fast-pass flag becomes the string "1" or "0" carried in the IsFP
				// extra.
				showSubmitWaitTime(item.getName(), item.isIs_fastpass() ? "1" : "0", item.getRide_id(), item.getWaittime(),
						item.getLocation_long(), item.getLocation_lat(), item.getRideLocation());
			} else if (type.equals("R") || type.equals("RM")) {
				// Goes through open, so the search's current screen is pushed and back returns to
				// it.
				open(new Intent(DashBoardMenuAC.this, ResturantDetailAC.class).putExtra("res_id", item.getRest_id()));
			} else if (type.equals("SL")) {
				// Code 708 is ignored by the callee. These hits still pass its non-empty check and
				// its remember before ShowWebView opens them with code 3.
				OnShowDetalWebView(item.getUrl() + item.getSearchString(), 708);
			} else {
				OnShowDetalWebView(item.getUrl(), 708);
			}
		}


	};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_list);
		this.mainTabBarActivity = new MainTabBarActivity();
		deviceId = Settings.System.getString(this.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// The length test <= 0 is covered by < 16, so the condition reads "a shared id is set and
		// is shorter than 16 characters". For example, a 10-character shared id is replaced by the
		// Secure ANDROID_ID, which is also cached back into Shared, while a 16-character one is
		// reused as it is.
		if (Shared.instance().deviceUDID != null && (Shared.instance().deviceUDID.length() <= 0 || Shared.instance().deviceUDID.length() < 16)) {
			deviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
			Shared.instance().deviceUDID = deviceId;
		}else{
			deviceId = Shared.instance().deviceUDID;
		}

		LinearLayout adLayer = (LinearLayout)findViewById(R.id.AdLayout);
		
		 
		httpParams = new BasicHttpParams();
		client = new DefaultHttpClient(httpParams);
		
		// Fetched through the parent activity. Default shared preferences are one file per
		// package, so this file is shared with the app's other screens.
		app_preferences = PreferenceManager
				.getDefaultSharedPreferences(getParent());
		editor = app_preferences.edit();
		webview = (WebView) findViewById(R.id.pulse_webView);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setPluginState(WebSettings.PluginState.ON);
		// Returning true from shouldOverrideUrlLoading without loading anything means link taps
		// inside this view navigate nowhere.
		webview.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return (true);
			}

			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {

			}

			public void onPageFinished(WebView view, String url) {

			}
		});

		containerbody = (LinearLayout) findViewById(R.id.containerBody);
		// The menu list lies under the container and shows only while no screen is in it.
		containerbody.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			// These callbacks also fire for the remove-then-add in the delayed reattach runnables
			// below, toggling the list visible and straight back to hidden.
			public void onChildViewAdded(View parent, View child) {
				findViewById(R.id.messagelist).setVisibility(View.GONE);
			}

			public void onChildViewRemoved(View parent, View child) {
				findViewById(R.id.messagelist).setVisibility(View.VISIBLE);
			}
		});
		// Every screen sends its screen codes to this dashboard.
		BackgroundAC.m_FoodDetailMessage = EventGPSAC.m_FoodDetailMessage = FoodAC.m_FoodDetailMessage =
				InsidersGuide.m_FoodDetailMessage = LoginAC.m_FoodDetailMessage =
				LoungeAC.m_FoodDetailMessage = MWStoreAC.m_FoodDetailMessage = MapViewAc.m_FoodDetailMessage =
				NewUserAC.m_FoodDetailMessage = PassholderAC.m_FoodDetailMessage =
				Plat50Things.m_FoodDetailMessage = PlatAnnualPass.m_FoodDetailMessage =
				PlatBestFood.m_FoodDetailMessage = PlatPlanVacation.m_FoodDetailMessage =
				PlatRainyDay.m_FoodDetailMessage = PlatSaveToday.m_FoodDetailMessage =
				PostToLoungeAC.m_FoodDetailMessage = RadioAC.m_FoodDetailMessage =
				ReminderAC.m_FoodDetailMessage = ResourceAC.m_FoodDetailMessage =
				RestaurantGPSAC.m_FoodDetailMessage = RestroomGPSAC.m_FoodDetailMessage =
				ResturantDetailAC.m_FoodDetailMessage = SettingsAC.m_FoodDetailMessage =
				SubmitPasstPassAC.m_FoodDetailMessage = SubmitWaitTimeAc.m_FoodDetailMessage =
				SupportTab.m_FoodDetailMessage = ToDoListAC.m_FoodDetailMessage =
				TwitterAC.m_FoodDetailMessage = WebViewAC.m_FoodDetailMessage =
				WaitTimeAC.m_FoodDetailMessage = WhatNextAC.m_FoodDetailMessage = MainDashboardActivity.m_FoodDetailMessage = m_FoodDetailMessage;
	}

	/** Screens that the container showed before the current one, newest last. */
	private final Stack<Intent> history = new Stack<Intent>();

	/** Keeps the screen now shown, so that back returns to it. */
	private void remember() {
		// Only the child under the shared id is looked at. When none is running nothing is pushed,
		// and back later returns to whatever lies below on the stack.
		Activity current = getLocalActivityManager().getActivity("unique_per_activity_string");
		if (current != null) history.push(current.getIntent());
		// Reset here as well as in goBack, so a screen opened after a web page starts from code 0
		// unless ShowWebView sets another.
		WebViewAC.openType = 0;
	}

	/** Back on a screen that registers no back action of its own returns to its opener. */
	private final MainTabBarActivity.BackActionInterface backToOpener = new MainTabBarActivity.BackActionInterface() {
		public void onBackAction() {
			goBack();
		}
	};

	/** Shows the screen in the container, or the menu list (refreshed as on a resume) when i is null. */
	private void show(Intent i) {
		// Removing the views fires onChildViewRemoved first, so the menu list shows if the start
		// below yields no window.
		containerbody.removeAllViews();
		LocalActivityManager mgr = this.getLocalActivityManager();
		// removeAllActivities destroys the previous child, so its intent must already be on
		// history if back should return to it.
		mgr.removeAllActivities();
		if (i == null) {
			// Null means the menu list: a fresh data fetch on a worker thread, plus an immediate
			// rebuild from MENUE.
			LoadDataThread();
			loadingDashBoard();
			return;
		}
		// set before the screen starts, so that a back action it registers on resume wins
		MainTabBarActivity.backActionInterface = backToOpener;
		// Every screen uses this one id, so the manager holds at most one child at a time.
		Window w = mgr.startActivity("unique_per_activity_string", i);
		if (w != null) containerbody.addView(w.getDecorView());
	}

	private void open(Intent i) {
		// open is remember followed by show. Callers that should leave history unchanged call show
		// directly.
		remember();
		show(i);
	}

	private void goBack() {
		// Example: from screen A, open B pushes A. goBack pops A and shows it; a second goBack
		// finds the stack empty and shows the menu list.
		WebViewAC.openType = 0;
		show(history.isEmpty() ? null : history.pop());
	}

	private void showSubmitWaitTime(String name, String isFp, String rideId, String wt, String longitude, String latitude, String location) {
		// All values pass through unchanged as strings under fixed extra keys. Callers push
		// history themselves when back should return to them.
		show(new Intent(DashBoardMenuAC.this, SubmitWaitTimeAc.class).putExtra("RideName", name).putExtra("IsFP", isFp)
				.putExtra("RideID", rideId).putExtra("WT", wt).putExtra("Longitude", longitude)
				.putExtra("Latitude", latitude).putExtra("RLocation", location));
	}

	/** The screens that embedded screens push open in the container, so back returns to them. */
	@Override
	public void startChildActivity(String Id, Intent intent) {
		// Id is ignored: every child shares one slot, and the opener is pushed before the new
		// screen replaces it.
		open(intent);
	}

	/** Goes back once the child's current lifecycle call has returned (it may finish in onResume). */
	@Override
	public void finishFromChild(Activity child) {
		// Going through goBack means a finishing child returns to its opener, or to the menu list
		// when history is empty.
		mHandler.post(new Runnable() {
			public void run() {
				goBack();
			}
		});
	}

	/** A tap on the selected dashboard tab returns to the menu list. */
	@Override
	public void removeGroup() {
		// Clearing first means later back actions start from an empty stack and land on the list.
		history.clear();
		show(null);
	}

	public void loadingDashBoard() {

		// Builds a fresh copy of MENUE for every adapter. onResume and show(null) call this
		// directly and again through the posted mUpdateResults, so each refresh builds the list
		// twice.
		List<String> objects = new ArrayList<String>();

		for (String col : MENUE) {
			objects.add(col);
		}

		DashboardAdapter adapter = new DashboardAdapter(DashBoardMenuAC.this,
				R.layout.list_item, objects, m_onSearchMenu);
		final ListView lv = (ListView) findViewById(R.id.messagelist);

		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {

				final String selectedItem = (String) lv
						.getItemAtPosition(position);
				// A pick from the list starts a new trail: history is cleared and the web-view
				// code reset, so goBack from the picked screen lands on the list.
				history.clear();
				WebViewAC.openType = 0;

				// These comparisons use ==, which matches only the identical String object. The
				// MENUE entries are literals, and equal literals are interned, so an item handed
				// back unchanged from objects matches its branch.
				if (selectedItem == "Disneyland\u00a8 Park") { // Disneyland Park
					addDisneylandPark();
				} else if (selectedItem == "Disney\u00a8 California Adventure") { // Disney California Adventure
					addDisneyCaliforniaAdventure();
				} else if (selectedItem == "MouseWait Lounge") { // Lounge AC
					addMouseWaitLounge();
				} else if (selectedItem == "Food- Menus") { // Food & Restuarant Menus
					addFoodMenus();
				} else if (selectedItem == "Post To The Lounge") { // Post to The Lounge
					addPostToTheLounge();
				} else if (selectedItem == "Your MouseRank") { // Your MouseRank
					addYourMouseRank();
				} else if (selectedItem == "whatNEXT?\u00a8") { // WhatNext
					addwhatNEXT();
				} else if (selectedItem == "Find Food Near You") { // Find Food Near You
					addFindFoodNearYou();
				} else if (selectedItem == "Restrooms Near You") { // Restrooms Near You
					addRestroomsNearYou();
				} else if (selectedItem == "Events Near You") { // Events Near You
					addEventsNearYou();
				} else if (selectedItem == "Hours & Events") { // Hours & Events
					addHoursEvents();
				} else if (selectedItem == "Disneyland\u00a8 Secrets") { // Disneyland Secrets
					addDisneylandSecrets();
				} else if (selectedItem == "Get MouseWait in your Facebook Newsfeed") { // Get MouseWait in your Facebook Newsfeed
					addGetMouseWaitinyourFacebookNewsfeed();
				} else if (selectedItem == "Live Disneyland\u00a8 Webcams") { // Live Disneyland Webcams
					addLiveDisneylandWebcams();
				} else if (selectedItem == "MouseWait Radio") { // MouseWait Radio
					addMouseWaitRadio();
				} else if (selectedItem == "MouseWait Tips& Updates") { // MouseWait Tips& Updates
					addMouseWaitTipsUpdates();
				} else if (selectedItem == "Live Disneyland\u00a8 Webcams") { // Live Disneyland Webcams
					addLiveDisneylandWebcams();
				} else if (selectedItem == "Mattercam Land") { // MatterCam
					addMattercamLand();
				} else if (selectedItem == "Real-Time Twitter Feed") { //Twitter
					addRealTimeTwitterFeed();
				} else if (selectedItem == "MyMW") { // MyMW
					// Logged-out users get the login offer instead of their page.
					final int u_id = app_preferences.getInt("USER_ID", -1);
					if (u_id == -1) {
						showLoginDialog();
					} else {
						addMyMW(u_id);
					}
				} else if (selectedItem == "Support") { // Support
					addSupport();
				} else if (selectedItem == "devshop.example") {
					addapp316com();
				} else if (selectedItem == "Weather") {	// Weather 
					addWeather();
				} else if (selectedItem == "ToDo List") {	// ToDo List
					addToDoList();
				} else if (selectedItem == "Settings") {	// Settings
					addSettings();
				} else if (selectedItem == "Reminders") {	// Reminders
					addReminders();
				} else if (selectedItem == "MouseWait Food") {	// MouseWait Food
					// These three entries call the separately created mainTabBarActivity and leave
					// this container unchanged.
					mainTabBarActivity.addFood();
				} else if (selectedItem == "MouseWait Resources") {	// MouseWait Resources
					mainTabBarActivity.addResource();
				} else if (selectedItem == "MouseWait Passholders") {	// MouseWait Passholders
					mainTabBarActivity.addPassholder();
				} else {
					// Of the MENUE labels, only "WebView" has no branch above, so it lands here
					// and the dialog echoes the label.
					AlertDialog.Builder adb = new AlertDialog.Builder(DashBoardMenuAC.this.getParent());
					adb.setTitle("LVSelectedItemExample");
					adb.setMessage("Selected Item is = " + lv.getItemAtPosition(position));
					adb.setPositiveButton("Ok", null);
					adb.show();
				}

			}
		});
	}

	/** MyMW and Notifications need an account: this offers the login. */
	private void showLoginDialog() {
			// Built on the parent, like every dialog in this class. There is one button: Login
			// opens LoginAC through startChildActivity, so the current child is pushed and back
			// returns to it.
			AlertDialog.Builder adb = new AlertDialog.Builder(
					DashBoardMenuAC.this.getParent());
			adb.setTitle("Information");
			adb.setMessage("Create a FREE MouseWait account and unlock tons of great features including your own MyMW page, ability to save your favorite posts, earn MouseRank, MyFEED, mousetopia, and more! It takes one minute - just go to your Dashboard, click on the MouseRank tab, and then click on the New User button.");
			adb.setPositiveButton("Login",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							Intent i = new Intent(
									DashBoardMenuAC.this,
									LoginAC.class);
							startChildActivity("LoginAC", i);
						}
					});
			adb.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume starts a new worker thread while the list is built at once. Nothing here
		// waits for or stops a thread from an earlier resume.
		LoadDataThread();
		loadingDashBoard();
		
	
	}
	 
	private void loadWebView() {

		try {
			mHandler.post(new Runnable() {
				public void run() {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.post(new Runnable() {
				public void run() {
					AlertDialog.Builder adb = new AlertDialog.Builder(DashBoardMenuAC.this.getParent());
					adb.setTitle("No Network Connectivity");
					adb.setMessage("MouseWait is experiencing connectivity problems at this time, please try again in a few minutes or you can email support at support@parkapp.example");
					adb.setPositiveButton("Ok", null);
					adb.show();
				}
			});
		}

	}

	/**
	 * Runs the fetches in order: rank, then the pop-up and ban checks. Each step catches its own
	 * exceptions, so the rebuild is posted after them whether the requests succeeded or not.
	 */
	private void LoadDataThread() {
		Thread t = new Thread() {
			public void run() {
				try {
					getRank();
					loadWebView();
					loadingMessages();

					// Sends the update Runnable back to the UI thread
					mHandler.post(mUpdateResults);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
		t.start();
	}

	protected void getRank() {
		// With no stored user no request is made, and the stored rank values stay as they were.
		int u_id = app_preferences.getInt("USER_ID", -1);
		String rank, position;
		try {
			if (u_id != -1) {
				FeedParser parser = new FetchRank(
						"http://www.parkapp.example/xml/userrank_new.php?user_id="
								+ u_id);
				messages = parser.parse();
				// Each item overwrites the same two keys and commits, so the last item wins. The
				// rank text comes from getrideName and the position from getrank.
				for (MWMessage msg : messages) {
					rank = msg.getrideName();
					position = msg.getrank();
					editor.putString("USER_RANK", rank);
					editor.putString("USER_POSITION", position);
					editor.commit();
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Appends "\n" after every line read, so a one-line body "abc", with or without a trailing
	 * newline, becomes "abc\n". An IOException mid-read returns what was read so far, and the
	 * stream is closed in finally either way.
	 */
	private static String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	 
	 
	private void loadingMessages() {

		try {
 
			FeedParser parser = new FetchPopUpMessage(
					"http://www.parkapp.example/xml/rss_android.php");
			// Only the last item of the pop-up feed is kept; an empty feed leaves itemId and
			// popUpMsg from the previous run.
			messages = parser.parse();
			for (MWMessage msg : messages) {
				itemId = msg.getItemId();
				popUpMsg = msg.getTitle();
			}

 
			// The ban check is keyed by deviceId, sent as the HWADDR query parameter.
			FeedParser banParser = new FetchIsBan(
					"http://www.parkapp.example/isban.php?HWADDR=" + deviceId);
			messages = banParser.parse();
			for (MWMessage msg : messages) {
				isBan = msg.getIsUserBan();
			}

			// The liveness request runs first and short-circuits: offline, the stored flag is set
			// to "0" without looking at isBan.
			if (isNetworkAvailable() && isBan.equals("1")) {
				mHandler.post(new Runnable() {
					public void run() {
						AlertDialog.Builder adb = new AlertDialog.Builder(
								DashBoardMenuAC.this.getParent());
						adb.setTitle("Sorry!");
						adb.setMessage("We have blocked your device due to inaccurate submissions. If you think this is an error, please email us at support@parkapp.example");
						adb.setPositiveButton("Ok", null);
						adb.show();
						// In the banned case the flag is committed inside the UI runnable, after
						// the dialog appears. The "0" case commits at once on the worker thread.
						editor.putString("USER_ISBAN", "1");
						editor.commit();
					}
				});
			} else {
				editor.putString("USER_ISBAN", "0");
				editor.commit();
			}
			// The default here is the four-letter string "null", not a null reference. The pop-up
			// shows whenever the stored id differs from itemId and records the id after showing
			// it. Example: stored "17" and feed id "18" show the dialog and store "18"; the next
			// refresh matches and shows nothing.
			String shownPopUpId = app_preferences.getString("POPUP_ID", "null");
			if (shownPopUpId != null && shownPopUpId.equals(itemId)) {

			} else {
				mHandler.post(new Runnable() {
					public void run() {
						AlertDialog.Builder adb = new AlertDialog.Builder(
								DashBoardMenuAC.this.getParent());
						adb.setTitle("MouseWait");
						adb.setMessage(popUpMsg);
						adb.setPositiveButton("Ok", null);
						adb.show();
						editor.putString("POPUP_ID", itemId);
						editor.commit();
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from the three requests or their parsing ends here with a connectivity
			// dialog, which also skips the pop-up even when its feed loaded.
			mHandler.post(new Runnable() {
				public void run() {
					 
					AlertDialog.Builder adb = new AlertDialog.Builder(
							DashBoardMenuAC.this.getParent());
					adb.setTitle("No Network Connectivity");
					adb.setMessage("MouseWait is experiencing connectivity problems at this time, please try again in a few minutes or you can email support at support@parkapp.example");
					adb.setPositiveButton("Ok", null);
					adb.show();
				}
			});
		}

	}

	private boolean isNetworkAvailable() {
		boolean isOnline = false;
		try {
			// A blocking request on the calling thread; here that is always the worker thread,
			// through loadingMessages.
			HttpGet get = new HttpGet("http://www.parkapp.example/live.php");
			HttpResponse resp = client.execute(get);
			InputStream is = resp.getEntity().getContent();
			String result = convertStreamToString(is);
			is.close();
			// Online only when the body is exactly the line "You are Online.", since
			// convertStreamToString adds the trailing newline. Any other body, or any exception,
			// yields false.
			if (result.equals("You are Online.\n")) {
				isOnline = true;
			}
		} catch (Exception e) {
		}
		return isOnline;
	}
	
	public void adWhirlGeneric() {
	}

	/* ------------ Event Handle Function ------------------- */
	private void addDisneylandPark() {

		try {

			containerbody.removeAllViews();
			LocalActivityManager mgr = this.getLocalActivityManager();
			mgr.removeAllActivities();
			 
			// Both park screens use WaitTimeAC, told apart only by the Park extra "1" or "2".
			Intent i = new Intent(DashBoardMenuAC.this, WaitTimeAC.class);
			i.putExtra("Park", "1");
			Window w = mgr.startActivity("unique_per_activity_string", i);
			View decorView = null;
			if (w != null) {
				decorView = w.getDecorView();
			}
			if (decorView != null) {
				containerbody.addView(decorView);
			}

			final ProgressDialog progressDialog;
			// Progress dialogs, like the other dialogs here, are built on the parent activity.
			progressDialog = new ProgressDialog(this.getParent());
			progressDialog.setMessage("loading..");
			progressDialog.show();
			Handler h = new Handler();
			final View wd = decorView;
			// After 10000 ms the decor view is detached and reattached, firing both hierarchy
			// callbacks and leaving the list hidden, and then the dialog is dismissed. The
			// dismissal sits inside the null check, so with no window the dialog stays open.
			h.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (wd != null) {
						containerbody.removeView(wd);
						containerbody.addView(wd);
						progressDialog.dismiss();
					}
				}
			}, 10000);

		} catch (Exception e) {
			Log.w("Exception", e.getMessage());
		}

	}

	/**
	 * Same as the first park, without the progress dialog or the delayed reattach.
	 */
	private void addDisneyCaliforniaAdventure() {
		containerbody.removeAllViews();
		LocalActivityManager mgr = this.getLocalActivityManager();
		mgr.removeAllActivities();
		Intent i = new Intent(DashBoardMenuAC.this, WaitTimeAC.class);
		i.putExtra("Park", "2");
		Window w = mgr.startActivity("unique_per_activity_string", i);
		View decorView = null;
		if (w != null) {
			decorView = w.getDecorView();
		}
		if (decorView != null) {
			containerbody.addView(decorView);
		}
	}

	public void addMouseWaitLounge() {
		// Unlike show, this neither clears the manager nor sets the back action; startActivity
		// gets the id the previous child may still hold. Its reattach waits 3000 ms instead of
		// 10000.
		containerbody.removeAllViews();
		LocalActivityManager mgr = this.getLocalActivityManager();
		Intent i = new Intent(DashBoardMenuAC.this, LoungeAC.class);
		i.putExtra("URL", "ABC");
		i.putExtra("TabIndex", 0);
		Window w = mgr.startActivity("unique_per_activity_string", i);
		View decorView = null;
		if (w != null) {
			decorView = w.getDecorView();
		}
		if (decorView != null) {
			containerbody.addView(decorView);
		}
		final ProgressDialog progressDialog;
		progressDialog = new ProgressDialog(this.getParent());
		progressDialog.setMessage("loading..");
		progressDialog.show();
		Handler h = new Handler();
		final View wd = decorView;
		h.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (wd != null) {
					containerbody.removeView(wd);
					containerbody.addView(wd);
					progressDialog.dismiss();
				}
			}
		}, 3000);

	}

	/**
	 * The pattern of the web screens below: WebViewAC with TabIndex 0 and a fixed URL, a progress
	 * dialog, and a reattach after 10000 ms.
	 */
	private void addFoodMenus() {
		containerbody.removeAllViews();
		LocalActivityManager mgr = this.getLocalActivityManager();
		mgr.removeAllActivities();
		Intent i = new Intent(DashBoardMenuAC.this, WebViewAC.class);
		i.putExtra("TabIndex", 0);
		i.putExtra("URL", "http://allears.net/dlr/din/menu/menus.htm");
		Window w = mgr.startActivity("unique_per_activity_string", i);
		View decorView = null;
		if (w != null) {
			decorView = w.getDecorView();
		}
		if (decorView != null) {
			containerbody.addView(decorView);
		}
		final ProgressDialog progressDialog;
		progressDialog = new ProgressDialog(this.getParent());
		progressDialog.setMessage("loading..");
		progressDialog.show();
		Handler h = new Handler();
		final View wd = decorView;
		h.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (wd != null) {
					containerbody.removeView(wd);
					containerbody.addView(wd);
					progressDialog.dismiss();
				}
			}
		}, 10000);

	}

	private void addPostToTheLounge() {
		// No progress dialog, and like the lounge the manager is not cleared first. Reached from
		// the list and from codes 105 and 201.
		containerbody.removeAllViews();
		LocalActivityManager mgr = this.getLocalActivityManager();
		Intent i = new Intent(DashBoardMenuAC.this, PostToLoungeAC.class);
		Window w = mgr.startActivity("unique_per_activity_string", i);
		View decorView = null;
		if (w != null) {
			decorView = w.getDecorView();
		}
		if (decorView != null) {
			containerbody.addView(decorView);
		}
	}

	private void addYourMouseRank() {
		// Reached from the rank menu entry and from codes 106, 703 and 707.
		containerbody.removeAllViews();
		LocalActivityManager mgr = this.getLocalActivityManager();
		Intent i = new Intent(DashBoardMenuAC.this, LoginAC.class);
		Window w = mgr.startActivity("unique_per_activity_string", i);
		View decorView = null;
		if (w != null) {
			decorView = w.getDecorView();
		}
		if (decorView != null) {
			containerbody.addView(decorView);
		}
	}

	private void addwhatNEXT() {
		// This helper and the next few go through show, so they set the back action and clear the
		// manager but push nothing; callers decide about history.
		show(new Intent(DashBoardMenuAC.this, WhatNextAC.class));
	}

	private void addFindFoodNearYou() {
		// Also set in onCreate; set again here just before the screen starts.
		RestaurantGPSAC.m_FoodDetailMessage = m_FoodDetailMessage;
		show(new Intent(DashBoardMenuAC.this, RestaurantGPSAC.class));
	}

	private void addRestroomsNearYou() {
		show(new Intent(DashBoardMenuAC.this, RestroomGPSAC.class));
	}

	private void addEventsNearYou() {
		show(new Intent(DashBoardMenuAC.this, EventGPSAC.class));
	}

	private void addHoursEvents() {
		// Its URL is fixed; only the page differs from the other web screens.
		containerbody.removeAllViews();
		LocalActivityManager mgr = this.getLocalActivityManager();
		mgr.removeAllActivities();
		Intent i = new Intent(DashBoardMenuAC.this, WebViewAC.class);
		i.putExtra("URL", "http://parkapp.example/disneyland-hours-events.php");
		i.putExtra("TabIndex", 0);

		Window w = mgr.startActivity("unique_per_activity_string", i);
		View decorView = null;

		if (w != null) {
			decorView = w.getDecorView();
		}
		if (decorView != null) {
			containerbody.addView(decorView);
		}

		final ProgressDialog progressDialog;
		progressDialog = new ProgressDialog(this.getParent());
		progressDialog.setMessage("loading..");
		progressDialog.show();

		Handler h = new Handler();
		final View wd = decorView;
		h.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (wd != null) {
					containerbody.removeView(wd);
					containerbody.addView(wd);
					progressDialog.dismiss();
				}
			}
		}, 10000);
	}

	private void addDisneylandSecrets() {
		// Same web-screen pattern with a fixed URL.
		containerbody.removeAllViews();
		LocalActivityManager mgr = this.getLocalActivityManager();
		mgr.removeAllActivities();
		Intent i = new Intent(DashBoardMenuAC.this, WebViewAC.class);
		i.putExtra("URL", "http://parkapp.example/blog/?p=80");
		i.putExtra("TabIndex", 0);
		Window w = mgr.startActivity("unique_per_activity_string", i);
		View decorView = null;
		if (w != null) {
			decorView = w.getDecorView();
		}
		if (decorView != null) {
			containerbody.addView(decorView);
		}
		final ProgressDialog progressDialog;
		progressDialog = new ProgressDialog(this.getParent());
		progressDialog.setMessage("loading..");
		progressDialog.show();
		Handler h = new Handler();
		final View wd = decorView;
		h.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (wd != null) {
					containerbody.removeView(wd);
					containerbody.addView(wd);
					progressDialog.dismiss();
				}
			}
		}, 10000);
	}

	private void addGetMouseWaitinyourFacebookNewsfeed() {
		containerbody.removeAllViews();
		LocalActivityManager mgr = this.getLocalActivityManager();
		mgr.removeAllActivities();
		Intent i = new Intent(DashBoardMenuAC.this, WebViewAC.class);
		i.putExtra("URL", "http://facebook.com/parkapp");
		i.putExtra("TabIndex", 0);
		Window w = mgr.startActivity("unique_per_activity_string", i);
		View decorView = null;
		if (w != null) {
			decorView = w.getDecorView();
		}
		if (decorView != null) {
			containerbody.addView(decorView);
		}
		final ProgressDialog progressDialog;
		progressDialog = new ProgressDialog(this.getParent());
		progressDialog.setMessage("loading..");
		progressDialog.show();
		Handler h = new Handler();
		final View wd = decorView;
		h.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (wd != null) {
					containerbody.removeView(wd);
					containerbody.addView(wd);
					progressDialog.dismiss();
				}
			}
		}, 10000);
	}

	private void addLiveDisneylandWebcams() {
		// Appears twice in the list handler's chain; the earlier branch is the one taken.
		containerbody.removeAllViews();
		LocalActivityManager mgr = this.getLocalActivityManager();
		mgr.removeAllActivities();
		Intent i = new Intent(DashBoardMenuAC.this, WebViewAC.class);
		i.putExtra("URL", "http://www.parkapp.example/video_android.html");
		i.putExtra("TabIndex", 0);
		Window w = mgr.startActivity("unique_per_activity_string", i);
		View decorView = null;
		if (w != null) {
			decorView = w.getDecorView();
		}
		if (decorView != null) {
			containerbody.addView(decorView);
		}
		final ProgressDialog progressDialog;
		progressDialog = new ProgressDialog(this.getParent());
		progressDialog.setMessage("loading..");
		progressDialog.show();
		Handler h = new Handler();
		final View wd = decorView;
		h.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (wd != null) {
					containerbody.removeView(wd);
					containerbody.addView(wd);
					progressDialog.dismiss();
				}
			}
		}, 10000);
	}

	private void addMouseWaitRadio() {
		// No progress dialog; the manager is not cleared before the start.
		containerbody.removeAllViews();
		LocalActivityManager mgr = this.getLocalActivityManager();		 
		Intent i = new Intent(DashBoardMenuAC.this, RadioAC.class);		 
		Window w = mgr.startActivity("unique_per_activity_string", i);
		View decorView = null;
		if (w != null) {
			decorView = w.getDecorView();
		}
		if (decorView != null) {
			containerbody.addView(decorView);
		}
	}
	
	private void addMouseWaitTipsUpdates() {
		containerbody.removeAllViews();
		LocalActivityManager mgr = this.getLocalActivityManager();
		mgr.removeAllActivities();
		Intent i = new Intent(DashBoardMenuAC.this, WebViewAC.class);
		i.putExtra("TabIndex", 0);
		i.putExtra("URL", "http://parkapp.example/blog");
		Window w = mgr.startActivity("unique_per_activity_string", i);
		View decorView = null;
		if (w != null) {
			decorView = w.getDecorView();
		}
		if (decorView != null) {
			containerbody.addView(decorView);
		}
		final ProgressDialog progressDialog;
		progressDialog = new ProgressDialog(this.getParent());
		progressDialog.setMessage("loading..");
		progressDialog.show();
		Handler h = new Handler();
		final View wd = decorView;
		h.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (wd != null) {
					containerbody.removeView(wd);
					containerbody.addView(wd);
					progressDialog.dismiss();
				}
			}
		}, 10000);
	}
	
	private void addRealTimeTwitterFeed() {
		// Registered again before show. Pages opened from this screen go through
		// OnShowDetalWebView, which pushes it, so back returns here.
		TwitterAC.m_FoodDetailMessage = m_FoodDetailMessage;
		Intent i = new Intent(DashBoardMenuAC.this, TwitterAC.class);
		i.putExtra("TabIndex", 0);
		show(i);
	}
	
	private void addMattercamLand() {
		containerbody.removeAllViews();
		LocalActivityManager mgr = this.getLocalActivityManager();
		mgr.removeAllActivities();
		Intent i = new Intent(DashBoardMenuAC.this, WebViewAC.class);
		i.putExtra("TabIndex", 0);
		i.putExtra("URL", "http://www.parkapp.example/disneyland/mattercam.php");
		Window w = mgr.startActivity("unique_per_activity_string", i);
		View decorView = null;
		if (w != null) {
			decorView = w.getDecorView();
		}
		if (decorView != null) {
			containerbody.addView(decorView);
		}
		final ProgressDialog progressDialog;
		progressDialog = new ProgressDialog(this.getParent());
		progressDialog.setMessage("loading..");
		progressDialog.show();
		Handler h = new Handler();
		final View wd = decorView;
		h.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (wd != null) {
					containerbody.removeView(wd);
					containerbody.addView(wd);
					progressDialog.dismiss();
				}
			}
		}, 10000);
	}
	/**
	 * u_id goes straight into the page's user_id parameter. Both callers check first that it is
	 * not -1.
	 */
	private void addMyMW(int u_id) {
		containerbody.removeAllViews();
		LocalActivityManager mgr = this.getLocalActivityManager();
		mgr.removeAllActivities();
		Intent i = new Intent(DashBoardMenuAC.this, WebViewAC.class);
		i.putExtra("TabIndex", 0);
		i.putExtra("URL", "http://www.parkapp.example/mypost.php?user_id=" + u_id);
		Window w = mgr.startActivity("unique_per_activity_string", i);
		View decorView = null;
		if (w != null) {
			decorView = w.getDecorView();
		}
		if (decorView != null) {
			containerbody.addView(decorView);
		}
		final ProgressDialog progressDialog;
		progressDialog = new ProgressDialog(this.getParent());
		progressDialog.setMessage("loading..");
		progressDialog.show();
		Handler h = new Handler();
		final View wd = decorView;
		h.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (wd != null) {
					containerbody.removeView(wd);
					containerbody.addView(wd);
					progressDialog.dismiss();
				}
			}
		}, 10000);
	}
	
	/**
	 * Reached only from the menu list; code 122 opens SupportTab through show instead.
	 */
	private void addSupport() {
		containerbody.removeAllViews();
		LocalActivityManager mgr = this.getLocalActivityManager();
		mgr.removeAllActivities();
		Intent i = new Intent(DashBoardMenuAC.this, WebViewAC.class);
		i.putExtra("TabIndex", 0);
		i.putExtra("URL", "http://www.parkapp.example/support1.html");
		Window w = mgr.startActivity("unique_per_activity_string", i);
		View decorView = null;
		if (w != null) {
			decorView = w.getDecorView();
		}
		if (decorView != null) {
			containerbody.addView(decorView);
		}
		final ProgressDialog progressDialog;
		progressDialog = new ProgressDialog(this.getParent());
		progressDialog.setMessage("loading..");
		progressDialog.show();
		Handler h = new Handler();
		final View wd = decorView;
		h.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (wd != null) {
					containerbody.removeView(wd);
					containerbody.addView(wd);
					progressDialog.dismiss();
				}
			}
		}, 10000);
	}

	private void addapp316com() {
		containerbody.removeAllViews();
		LocalActivityManager mgr = this.getLocalActivityManager();
		mgr.removeAllActivities();
		Intent i = new Intent(DashBoardMenuAC.this, WebViewAC.class);
		i.putExtra("TabIndex", 0);
		i.putExtra("URL", "http://www.parkapp.example/devshopresource.html");
		Window w = mgr.startActivity("unique_per_activity_string", i);
		View decorView = null;
		if (w != null) {
			decorView = w.getDecorView();
		}
		if (decorView != null) {
			containerbody.addView(decorView);
		}
		final ProgressDialog progressDialog;
		progressDialog = new ProgressDialog(this.getParent());
		progressDialog.setMessage("loading..");
		progressDialog.show();
		Handler h = new Handler();
		final View wd = decorView;
		h.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (wd != null) {
					containerbody.removeView(wd);
					containerbody.addView(wd);
					progressDialog.dismiss();
				}
			}
		}, 10000);
	}

	/**
	 * The forecast query is part of the constant URL, so every user gets the same query.
	 */
	private void addWeather() {
		containerbody.removeAllViews();
		LocalActivityManager mgr = this.getLocalActivityManager();
		mgr.removeAllActivities();
		Intent i = new Intent(DashBoardMenuAC.this, WebViewAC.class);
		i.putExtra("TabIndex", 0);
		i.putExtra("URL", "http://i.wund.com/cgi-bin/findweather/getForecast?brand=iphone&query=92801");
		Window w = mgr.startActivity("unique_per_activity_string", i);
		View decorView = null;
		if (w != null) {
			decorView = w.getDecorView();
		}
		if (decorView != null) {
			containerbody.addView(decorView);
		}
		final ProgressDialog progressDialog;
		progressDialog = new ProgressDialog(this.getParent());
		progressDialog.setMessage("loading..");
		progressDialog.show();
		Handler h = new Handler();
		final View wd = decorView;
		h.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (wd != null) {
					containerbody.removeView(wd);
					containerbody.addView(wd);
					progressDialog.dismiss();
				}
			}
		}, 10000);
	}

	/**
	 * The manager is not cleared first; reached from the list and from code 125.
	 */
	private void addToDoList() {
		containerbody.removeAllViews();
		LocalActivityManager mgr = this.getLocalActivityManager();
		Intent i = new Intent(DashBoardMenuAC.this, ToDoListAC.class);
		Window w = mgr.startActivity("unique_per_activity_string", i);
		View decorView = null;
		if (w != null) {
			decorView = w.getDecorView();
		}
		if (decorView != null) {
			containerbody.addView(decorView);
		}
	}

	/**
	 * Reached from the list and from code 126; no dialog or reattach.
	 */
	private void addSettings() {
		containerbody.removeAllViews();
		LocalActivityManager mgr = this.getLocalActivityManager();
		Intent i = new Intent(DashBoardMenuAC.this, SettingsAC.class);
		Window w = mgr.startActivity("unique_per_activity_string", i);
		View decorView = null;
		if (w != null) {
			decorView = w.getDecorView();
		}
		if (decorView != null) {
			containerbody.addView(decorView);
		}
	}

	private void addReminders() {
		// Registers the reminder callback before the start, so detail requests from this screen
		// reach m_RemainderDetailMessage.
		ReminderAC.m_RemainderDetailMessage = m_RemainderDetailMessage;
		containerbody.removeAllViews();
		LocalActivityManager mgr = this.getLocalActivityManager();
		Intent i = new Intent(DashBoardMenuAC.this, ReminderAC.class);
		Window w = mgr.startActivity("unique_per_activity_string", i);
		View decorView = null;
		if (w != null) {
			decorView = w.getDecorView();
		}
		if (decorView != null) {
			containerbody.addView(decorView);
		}
	}

	private void ShowDateTimePickerActivity() {
		// open pushes the reminder screen, so back from the picker returns to it.
		open(new Intent(DashBoardMenuAC.this, DateTimePickerActivity.class));
	}

	/**
	 * The only helper that sets WebViewAC.openType to a non-zero code. It sets it before
	 * startActivity, so the value is already in place when the child is created.
	 */
	private void ShowWebView(String strUrl, int openType) {
		containerbody.removeAllViews();
		LocalActivityManager mgr = this.getLocalActivityManager();
		mgr.removeAllActivities();
		WebViewAC.openType = openType;
		Intent i = new Intent(DashBoardMenuAC.this, WebViewAC.class);
		i.putExtra("TabIndex", 0);
		i.putExtra("URL", strUrl);
		Window w = mgr.startActivity("unique_per_activity_string", i);
		View decorView = null;
		if (w != null) {
			decorView = w.getDecorView();
		}
		if (decorView != null) {
			containerbody.addView(decorView);
		}
		final ProgressDialog progressDialog;
		progressDialog = new ProgressDialog(this.getParent());
		progressDialog.setMessage("loading..");
		progressDialog.show();
		Handler h = new Handler();
		final View wd = decorView;
		// Reattaches and dismisses after 10000 ms, as the other web screens do.
		h.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (wd != null) {
					containerbody.removeView(wd);
					containerbody.addView(wd);
					progressDialog.dismiss();
				}
			}
		}, 10000);
	}
	 

}
