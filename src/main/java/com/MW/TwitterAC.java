/*
 * Shows a fixed menu of five social-feed links inside a tab and hands the chosen link to a shared
 * callback for display. onCreate loads the layout, hides the unused navigation buttons and the
 * progress bar, and sets up back handling. onResume rebuilds the menu list each time the screen
 * returns and hides both progress indicators. A menu click turns on the local and parent progress
 * indicators, then passes the matching URL with open type 3 to m_FoodDetailMessage. Several calls
 * go through getParent(), so the activity expects a parent activity.
 */
package com.MW;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public class TwitterAC extends Activity {
	/**
	 * Static callback shared across instances. It must be assigned before the back button is used
	 * with openType above 2, or before any menu link is used; otherwise those calls throw
	 * NullPointerException.
	 */
	public static FoodAC.FoodDetailMessage m_FoodDetailMessage;
	SharedPreferences app_preferences;
	SharedPreferences.Editor editor;
	boolean customTitleSupported;
	private Activity context;
	ImageButton btnBack, btnBackward, btnForward, btnRefresh;
	/**
	 * Static mode value read by the back button: values above 2 route back through the callback,
	 * and any other value closes the activity.
	 */
	public static int openType =0;
	private List<MWMessage> messages;
	String deviceId, popUpMsg,itemId,isBan;
	ListView rssListView = null;
	ArrayList<RssItem> rssItems = new ArrayList<RssItem>();
	ArrayAdapter<RssItem> rssAdapter = null;
	static final String[] MENUE = new String[] {		
		"Real-Time Twitter Disneyland Search",
		"The Best Disneyland Blogs via FriendFeed (Real-time News)",
		"Real-Time FriendFeed Disneyland Search with Pictures!",
		"Disneyland Local One-Mile Radius Search (Twitter)",
		"Hahlo Twitter Client" };
	
	public ProgressBar prograssBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The hosting tab activity, used as the dialog context for unmatched menu items.
		context = getParent(); 
		
		setContentView(R.layout.twitter_ac);
		
		btnBack = (ImageButton) super.findViewById(R.id.btnBack);
		btnBackward = (ImageButton) super.findViewById(R.id.btnBackward);
		btnBackward.setVisibility(View.INVISIBLE);
		btnForward = (ImageButton) super.findViewById(R.id.btnForward);
		btnForward.setVisibility(View.INVISIBLE);
		btnRefresh = (ImageButton) super.findViewById(R.id.btnRefresh);
		btnRefresh.setVisibility(View.INVISIBLE);
		prograssBar = (ProgressBar) findViewById(R.id.progressbar);
		prograssBar.setVisibility(View.INVISIBLE);
		// Controls the spinner in the parent's window title, which the hosting tab activity
		// requests before it sets its content.
		getParent().setProgressBarIndeterminateVisibility(false);
		app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = app_preferences.edit();
		
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if (openType > 2) {
					m_FoodDetailMessage.OnClickbackButton(openType);
				} else {
					finish();
				}
				
			}
		});
		
	}
	
	public void loadingDashBoard() {
		TwitterListAdapter menuAdapter = new TwitterListAdapter( this, R.layout.list_item, MENUE );
		final ListView lv = (ListView) findViewById(R.id.messagelist);
		lv.setAdapter(menuAdapter);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View v,
					int position, long id) {
				// The list item is the MENUE entry at this position, so each branch below stands
				// for one of the five menu labels.
				String value = (String) lv.getItemAtPosition(position);
				prograssBar.setVisibility(View.VISIBLE);
				getParent().setProgressBarIndeterminateVisibility(true);
				if (value == "Real-Time Twitter Disneyland Search") {
					getParent().setProgressBarIndeterminateVisibility(true);
					String url = "http://search.twitter.com/search?q=disneyland+OR+%23disneyland+OR+%22california+adventure%22+OR+queuetracker&format=iphone";
					// This local variable shadows the static openType, so the static field keeps
					// its value and 3 reaches only the callback.
					int openType = 3;
					m_FoodDetailMessage.OnShowDetalWebView(url, openType);
				} else if (value == "The Best Disneyland Blogs via FriendFeed (Real-time News)") {
					getParent().setProgressBarIndeterminateVisibility(true);
					String url = "http://friendfeed.com/disneyland";
					int openType = 3;
					m_FoodDetailMessage.OnShowDetalWebView(url, openType);
				} else if (value == "Real-Time FriendFeed Disneyland Search with Pictures!") {
					getParent().setProgressBarIndeterminateVisibility(true);
					String url = "http://friendfeed.com/queuetracker";
					int openType = 3;
					m_FoodDetailMessage.OnShowDetalWebView(url, openType);
				} else if (value == "Disneyland Local One-Mile Radius Search (Twitter)") {
					getParent().setProgressBarIndeterminateVisibility(true);
					String url = "http://search.twitter.com/search?q=+near%3A%22disneyland%2C+ca%22+within%3A1mi&format=iphone";
					int openType = 3;
					m_FoodDetailMessage.OnShowDetalWebView(url, openType);
				} else if (value == "Hahlo Twitter Client") {
					getParent().setProgressBarIndeterminateVisibility(true);
					String url = "http://hahlo.com/";
					int openType = 3;
					m_FoodDetailMessage.OnShowDetalWebView(url, openType);

				} else {
					// Reached only for a label outside the five branches; it shows that label in a
					// simple dialog.
					AlertDialog.Builder adb = new AlertDialog.Builder(context);
					adb.setTitle("LVSelectedItemExample");
					adb.setMessage("Selected Item is = "+lv.getItemAtPosition(position));
					adb.setPositiveButton("Ok", null);
					adb.show();
				}
			}
		});
	}
	
	public void adWhirlGeneric() {

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Rebuilding the adapter on every resume also hides the progress indicators that a menu
		// click turned on.
		loadingDashBoard();
		prograssBar.setVisibility(View.INVISIBLE);
		getParent().setProgressBarIndeterminateVisibility(false);
	}


}
