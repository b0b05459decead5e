/*
 * A screen that shows a web page in a WebView with back, forward, refresh and home buttons, plus a
 * slide-out sidebar menu built from a fixed list of labels. onCreate wires the buttons, the swipe
 * gestures and the page-load callbacks, then loads the start page. Each resume, and each time the
 * sidebar is opened by swipe or content button, LoadRankAsynchTask runs. In the background it
 * fetches the user's rank into shared preferences; then, on the UI thread, LoadBackMenu rebuilds
 * the sidebar list and closes the progress dialog. Every menu choice is forwarded as a numeric
 * code through the static m_FoodDetailMessage callback.
 */
package com.MW;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.MW.app.MainTabBarActivity;
import com.andoid.cslbd.mwp.widget.AnimationLayout;
import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.List;

public class PassholderAC extends Activity implements AnimationLayout.Listener{
	public static final String TAG = "PassholderAC";
	/**
	 * Shared static callback that starts as null; the search callback and every add* helper call
	 * through it, so it has to be assigned before any menu item, search or the top image is used.
	 */
	public static FoodAC.FoodDetailMessage m_FoodDetailMessage = null;
	private List<MWMessage> messages;
	protected AnimationLayout mLayout;
	protected View mSidebar;
	protected View mContent;
	ImageView topImage;
	SharedPreferences.Editor editor;
	SharedPreferences app_preferences;
	public static int openType = 0;
	/**
	 * Used only by onResume to post the delayed full-screen ad runnable held in addRunnable.
	 */
	private Handler addHandler = new Handler();
	private Runnable addRunnable;
	WebView webview;
	ProgressDialog progressDiag;
	public ProgressBar prograssBar;
	ImageButton btnBackward;
	ImageButton btnForward;
	ImageButton btnRefresh;
	ImageButton btnBack;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// The button listeners below refer to webview, which is assigned further down; that works
		// because no click can be delivered until onCreate has returned.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resource_ac);
		
		prograssBar = (ProgressBar)findViewById(R.id.progressbar);
		prograssBar.setVisibility(View.VISIBLE);
		// getParent() is used throughout, so this activity expects to run embedded inside a parent
		// activity, whose title-bar spinner mirrors prograssBar.
		getParent().setProgressBarIndeterminateVisibility(true);
		
		progressDiag = new ProgressDialog(this);
		app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = app_preferences.edit();
		
		
		// Only a non-null, non-empty saved URL replaces the layout background; otherwise the
		// layout's own image stays.
		String backgroundUrl = app_preferences.getString("Background_URL", null);
		if(backgroundUrl != null && backgroundUrl.length() > 0)
		{
			AQuery aq = new AQuery(this);
			// AQuery loads the image with memory and file caching, a target width of 480, backg as
			// fallback, a fade-in only for network loads, and Float.MAX_VALUE to keep the image's
			// own aspect ratio.
			aq.id(R.id.imageView1).image(backgroundUrl, true, true, 480, R.drawable.backg, null, AQuery.FADE_IN_NETWORK, Float.MAX_VALUE);
		}
		
		topImage = (ImageView) findViewById(R.id.topImage);
		topImage.setOnClickListener(new View.OnClickListener() 
		{  
	         public void onClick(View arg0) 
	         {  
	        	 addDashBoard();
	         }  
	    	});
			
		btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() 
		{  
		     public void onClick(View arg0) 
		     {  
		    	 // This button reloads the start page instead of stepping back in history, and
		    	 // unlike the other buttons it does not show the spinner first.
		    	 webview.loadUrl("http://app-portal.example/placeholder.html");
		     }  
		});	
			
		btnBackward = (ImageButton) findViewById(R.id.btnBackward);
		btnBackward.setOnClickListener(new View.OnClickListener() 
		{  
		     public void onClick(View arg0) 
		     {  
		    	 // The spinner is turned on before navigating and turned off again in
		    	 // onPageFinished.
		    	 prograssBar.setVisibility(View.VISIBLE);
		    	 getParent().setProgressBarIndeterminateVisibility(true);
		    	 webview.goBack();
		     }  
		});		

	btnRefresh = (ImageButton) findViewById(R.id.btnRefresh);
	btnRefresh.setOnClickListener(new View.OnClickListener() 
	{  
		public void onClick(View arg0) 
		{  
		   	prograssBar.setVisibility(View.VISIBLE);
		   	getParent().setProgressBarIndeterminateVisibility(true);
		    webview.reload();
		}  
	});		
		
	btnForward = (ImageButton) findViewById(R.id.btnForward);
	btnForward.setOnClickListener(new View.OnClickListener() 
	{  
		    public void onClick(View arg0) 
		    {  
				prograssBar.setVisibility(View.VISIBLE);
				getParent().setProgressBarIndeterminateVisibility(true);
			    webview.goForward();
		    }  
		});			
		
		webview = (WebView) findViewById(R.id.WebView01);   
		webview.getSettings().setJavaScriptEnabled(true);		
		webview.getSettings().setPluginState(WebSettings.PluginState.ON);
		
		mSidebar = findViewById(R.id.animation_layout_sidebar);
        mContent = findViewById(R.id.animation_layout_content);   
		
        // Swipe right shows the dialog, opens the sidebar and starts the rank task; that task's
        // onPostExecute fills the menu and cancels the dialog. Swipe left only closes, with a null
        // check because mLayout is assigned later in onCreate.
        webview.setOnTouchListener(new GestureRecognizer(){
			
			public void onSwipeRight() {
				progressDiag.setMessage("Loading... ");
				progressDiag.show();
				mLayout.openSidebar();
				new LoadRankAsynchTask().execute();
				}
			
			public void onSwipeLeft() {
				if(mLayout != null){
					mLayout.closeSidebar();
				}
			}
		});
        
        
        webview.setWebViewClient(new WebViewClient() {		
            public void onPageFinished(WebView view, String url) {
        		// Once a page has loaded, the history decides whether back and forward stay
        		// clickable, and both spinners are hidden.
        		btnBackward.setClickable(webview.canGoBack());
        		btnForward.setClickable(webview.canGoForward());
        		prograssBar.setVisibility(View.INVISIBLE);
        		getParent().setProgressBarIndeterminateVisibility(false);
            }
            
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
        		// During a load the back button is left clickable; its final state is set again
        		// when the page finishes.
        		btnBackward.setClickable(true);
        		btnForward.setClickable(webview.canGoForward());
            }
            
            
            // Keep every navigation inside this WebView
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
            	 view.loadUrl(url);
             return true;
            }
        });
        
        try
        {
        	webview.loadUrl("http://app-portal.example/placeholder.html");
        
        }catch (Exception e){
			// The alert is built on the parent activity, consistent with this screen running
			// embedded.
			AlertDialog.Builder adb=new AlertDialog.Builder(getParent());
			adb.setTitle("No Network Connectivity");
			adb.setMessage("MouseWait is experiencing connectivity problems at this time, please try again in a few minutes or you can email support at support@app-portal.example");
			adb.setPositiveButton("Ok", null);
			adb.show();
        }
			
			mLayout = (AnimationLayout) findViewById(R.id.animation_layout);
			mLayout.setListener(this);
			LinearLayout animation_layout_content = (LinearLayout)findViewById(R.id.animation_layout_content);
			// The same drawable, made from the shared bitmap, is used as background for both the
			// animation layout and its content pane.
			Drawable dr = new BitmapDrawable(MainTabBarActivity.bitmap);
			if(dr!=null)
			{
				mLayout.setBackgroundDrawable(dr);	
				animation_layout_content.setBackgroundDrawable(dr);
			}		
			
        // isToggle works as a one-shot request: if it is set when this screen is created, the
        // sidebar toggles once and the flag is cleared so later creations do not toggle.
        if(isToggle)
		 {
        	mLayout.toggleSidebar();
        	isToggle=false;
		 }
	}
	
	
	public void adWhirlGeneric() {
		
	}
	/**
	 * Same flow as the right swipe, but toggles the sidebar instead of always opening it.
	 */
	public void onClickContentButton(View v) {
		progressDiag.setMessage("Loading... ");
		progressDiag.show();
		mLayout.toggleSidebar();
		
	
			new LoadRankAsynchTask().execute();
		
	}

	@Override
	public void onBackPressed() {
        // Close the sidebar if it is open, otherwise finish this activity.
        if (mLayout.isOpening()) {
            // If the sidebar is open, back only closes it; a second back then finishes the
            // activity.
            mLayout.closeSidebar();
        } else {
        	finish();
        	Log.v("BAck", "Pressing back button of emulator");
        }
    }
	@Override
	public void onSidebarOpened() {
		 Log.d(TAG, "opened");

	}

	@Override
	public void onSidebarClosed() {
		Log.d(TAG, "opened");

	}

	@Override
	public boolean onContentTouchedWhenOpening() {
		
		 // Returning true consumes the touch, so tapping the content while the sidebar is open
		 // only closes it.
		 Log.d(TAG, "going to close sidebar");
		 mLayout.closeSidebar();
		 return true;
	}
	
	private void SearchKids(LayoutInflater.Filter filter) {
		mLayout.toggleSidebar();
		
	}
    
	/**
	 * Passed to DashboardAdapter; the search text from the menu is forwarded to the detail web
	 * view via the shared callback.
	 */
	private DashboardAdapter.onSearchMenu m_onSearchMenu = new DashboardAdapter.onSearchMenu(){
		@Override
		public void onSearch(String search) {

				m_FoodDetailMessage.OnShowDetalWebView(search);
			}
       
    };
    
    @Override
	protected void onResume() {
		super.onResume();
		// The ad is scheduled only when the flag is set, and the flag is cleared right away so it
		// is scheduled just once. The purchase check runs when the runnable fires six seconds
		// later, not when it is posted.
		if(MainTabBarActivity.isAddNeedtoShow){
    		Log.v("MainDashBoard", "isAddNeedtoShow is true");
    	
    		addRunnable = new Runnable(){
  	     		public void run() {
  	     			if(!SplashScreen.itemPurchased)
  	     			{
  	     				MainTabBarActivity.showFullScreenAd(); 
  	     			}
  	     		}
  	     	};
  	     	
  	     addHandler.postDelayed(addRunnable, 6000);
  	     MainTabBarActivity.isAddNeedtoShow = false;
    	}
	
			  // Runs on every resume, so the rank is refreshed and the menu rebuilt each time the
			  // screen comes back.
			  new LoadRankAsynchTask().execute();
		  
		  // Replaced on every resume so the parent's back action follows this screen's rule: close
		  // an open sidebar first, otherwise finish.
		  MainTabBarActivity.backActionInterface = new MainTabBarActivity.BackActionInterface() {
			
			@Override
			public void onBackAction() {
				if (mLayout.isOpening()) {
					mLayout.closeSidebar();
		        } else {
		        	finish();
		        	Log.v("BAck", "Pressing back button of emulator");
		        }
			}
		};
	}
	
    /**
     * Each helper below sends its own fixed code through m_FoodDetailMessage.
     */
    private void addDisneylandPark() {	
    	m_FoodDetailMessage.OnShowDetalFromList(101);
    }
    private void addDisneyCaliforniaAdventure() {	
    	m_FoodDetailMessage.OnShowDetalFromList(102);
    }
	private void addMouseWaitLounge() {
		m_FoodDetailMessage.OnShowDetalFromList(103);	
	}

	private void addFoodMenus() {
		m_FoodDetailMessage.OnShowDetalFromList(104);	
	}
	private void addPostToTheLounge() {
		m_FoodDetailMessage.OnShowDetalFromList(105);	
	}


	private void addYourMouseRank() {
		m_FoodDetailMessage.OnShowDetalFromList(106);	
	}
	private void addwhatNEXT() {
		m_FoodDetailMessage.OnShowDetalFromList(107);	
	}
	private void addFindFoodNearYou() {
		m_FoodDetailMessage.OnShowDetalFromList(108);	
	}
	private void addRestroomsNearYou() {
		m_FoodDetailMessage.OnShowDetalFromList(109);	
	}
	private void addEventsNearYou() {
		m_FoodDetailMessage.OnShowDetalFromList(110);	
	}
	private void addHoursEvents() {
		m_FoodDetailMessage.OnShowDetalFromList(111);	
	}
	private void addDisneylandSecrets() {
		m_FoodDetailMessage.OnShowDetalFromList(112);	
	}
	private void addGetMouseWaitinyourFacebookNewsfeed() {
		m_FoodDetailMessage.OnShowDetalFromList(113);	
	}
	private void addLiveDisneylandWebcams() {
		m_FoodDetailMessage.OnShowDetalFromList(114);	
	}
	private void addMouseWaitRadio() {
		m_FoodDetailMessage.OnShowDetalFromList(115);	
	}
	private void addMouseWaitTipsUpdates() {
		m_FoodDetailMessage.OnShowDetalFromList(116);	
	}
	private void addRealTimeTwitterFeed() {
		m_FoodDetailMessage.OnShowDetalFromList(119);	
	}
	private void addMattercamLand() {
		m_FoodDetailMessage.OnShowDetalFromList(120);	
	}
	
	private void addMyMW(int u_id) {
		m_FoodDetailMessage.OnShowDetalFromList(121);	
	}
	private void addNotifications() {
		m_FoodDetailMessage.OnShowDetalFromList(800);	
	}
	private void addMWStore() {
		m_FoodDetailMessage.OnShowDetalFromList(900);	
	}
	private void addSupport() {
		m_FoodDetailMessage.OnShowDetalFromList(122);	
	}
	private void addapp316com() {
		m_FoodDetailMessage.OnShowDetalFromList(123);	
	}
	private void addWeather() {
		m_FoodDetailMessage.OnShowDetalFromList(124);	
	}
	private void addToDoList() {
		m_FoodDetailMessage.OnShowDetalFromList(125);	
	}
	private void addSettings() {
		m_FoodDetailMessage.OnShowDetalFromList(126);	
	}
	
	private void addReminders() {
		m_FoodDetailMessage.OnShowDetalFromList(127);	
	}
	
	private void addFood() {
		m_FoodDetailMessage.OnShowDetalFromList(128);	
	}

	
	private void addResource() {
		m_FoodDetailMessage.OnShowDetalFromList(129);	
	}
	private void addPassholder() {
		m_FoodDetailMessage.OnShowDetalFromList(130);	
	}
	private void addDashBoard() {
		m_FoodDetailMessage.OnShowDetalFromList(131);	
	}
	
	private void addInsiderGuide() {
		m_FoodDetailMessage.OnShowDetalFromList(132);	
	}
	
	private void addStart() {
		m_FoodDetailMessage.OnShowDetalFromList(710);	
	}
	private void addUpgrade() {
		m_FoodDetailMessage.OnShowDetalFromList(711);	
	}
	
	/**
	 * Runs on the background thread of LoadRankAsynchTask. A USER_ID of -1 means no account, and
	 * then nothing is fetched. For each parsed message the rank and position are written and
	 * committed, so when several come back the last one wins. Any exception is swallowed, leaving
	 * the stored values unchanged.
	 */
	protected void getRank() {
		app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = app_preferences.edit();
		int u_id=app_preferences.getInt("USER_ID", -1);
		try {
			if(u_id!=-1){
					FeedParser parser = new FetchRank("http://www.app-portal.example/xml/userrank_new.php?user_id="+u_id);
				        List<MWMessage> messages = parser.parse();
				        for(MWMessage msg : messages){
				        	String rank=msg.getrideName();
				        	String position=msg.getrank();
				        	editor.putString("USER_RANK", rank);
				        	editor.putString("USER_POSITION", position);
				        	editor.commit();
				        }
			}
		}
	    catch(Exception e){ 
	    }
	}
	/**
	 * Menu shown when no purchase is recorded; it contains "Upgrade to Platinum!" and lacks
	 * "Insider's Guide".
	 */
	static final String[] MENUE ={"Your MouseRank",
											"Disneyland Park",
											"Disney California Adventure",
											"MouseWait Food",
											"MouseWait Lounge",
											"Upgrade to Platinum!",
											"Food- Menus",
											"Notifications",
											"MW Store",
											"MouseWait DashBoard",
											"Post To The Lounge",
											"ToDo List",
											"MyMW",
											"Hours & Events",
											"MouseWait Resources",
											"whatNEXT?¨",
											"Find Food Near You",
											"Restrooms Near You",
											"Events Near You",
											"MouseWait Passholders",
											
											"Disneyland¨ Secrets",
											"Get MouseWait in your Facebook Newsfeed",
											"Live Disneyland¨ Webcams",
											"Mattercam Land",
											"MouseWait Radio",
											
											
											"MouseWait Tips& Updates",
											"Support",
											"app316.com",
											"Weather",
											"Reminders",											

										    "Settings"
										    	
	};
	
	/**
	 * Menu shown after purchase; "Insider's Guide" takes the place of the upgrade entry.
	 */
	static final String[] MENUE1 ={"Your MouseRank",
											"Disneyland Park",
											"Disney California Adventure",
											"MouseWait Food",
											"MouseWait Lounge",
											"Food- Menus",
											"Notifications",
											"MW Store",
											"MouseWait DashBoard",
											"Post To The Lounge",
											"ToDo List",
											"MyMW",
											"Hours & Events",
											"MouseWait Resources",
											"whatNEXT?¨",
											"Find Food Near You",
											"Restrooms Near You",
											"Events Near You",
											"MouseWait Passholders",
											"Insider's Guide",
											"Disneyland¨ Secrets",
											"Get MouseWait in your Facebook Newsfeed",
											"Live Disneyland¨ Webcams",
											"Mattercam Land",
											"MouseWait Radio",
											
											"MouseWait Tips& Updates",
											"Support",
											"app316.com",
											"Weather",
											"Reminders",											

										    "Settings"
										    	
	};
	
	public static Boolean isToggle= false; 
	
	/**
	 * Called from onPostExecute, so it runs on the UI thread. Every call sets new listeners and a
	 * new adapter on the same list view, replacing the previous ones.
	 */
	private void LoadBackMenu() {
		ListView listView = (ListView) findViewById(R.id.foodtestListView);
		// Swiping left on the menu list closes the sidebar, matching the left swipe on the web
		// view.
		listView.setOnTouchListener(new GestureRecognizer(){
			public void onSwipeLeft() {
				  mLayout.closeSidebar();
			    }
		    });
		  listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> arg0, View v,
		        int position, long arg3) {
		     
		      // Items are the literal menu strings, so identity comparison matches them
		      String value = (String) listView.getItemAtPosition(position);
		      if(value=="Disneyland Park"){
		    	  addDisneylandPark();
		     }else if(value=="Disney California Adventure"){
				  addDisneyCaliforniaAdventure();
			    }else if(value=="MouseWait Lounge"){
				  addMouseWaitLounge();
			    }else if(value=="Food- Menus"){
				  addFoodMenus();
			    }else if(value=="Post To The Lounge"){
				  addPostToTheLounge();
			    }else if(value=="Your MouseRank"){
				  addYourMouseRank();
			    }else if(value=="whatNEXT?¨"){
				  addwhatNEXT();
			    }else if(value=="Find Food Near You"){
				  addFindFoodNearYou();
			    }else if(value=="Restrooms Near You"){
				  addRestroomsNearYou();
			    }else if(value=="Events Near You"){
				  addEventsNearYou();
			    }else if(value=="Hours & Events"){
				  addHoursEvents();
			    }else if(value=="Disneyland¨ Secrets"){
				  addDisneylandSecrets();
			    }else if(value=="Get MouseWait in your Facebook Newsfeed"){
				  addGetMouseWaitinyourFacebookNewsfeed();
			    }
			    else if(value=="Live Disneyland¨ Webcams"){
					  addLiveDisneylandWebcams();
				}
			    else if(value=="MouseWait Radio"){
				  addMouseWaitRadio();
			    }
			    else if(value=="MouseWait Tips& Updates"){
				  addMouseWaitTipsUpdates();
			    }
			    else if(value=="Live Disneyland¨ Webcams"){
				  addLiveDisneylandWebcams();
			    }
			    else if(value=="Real-Time Twitter Feed"){
				  addRealTimeTwitterFeed();
			    }else if(value=="Mattercam Land"){
				  addMattercamLand();
			    }else if(value=="MyMW"){
			    	// MyMW and Notifications need an account. With USER_ID -1 a prompt appears
			    	// instead, and its Login button opens the rank page, where an account can be
			    	// created.
			    	int u_id=app_preferences.getInt("USER_ID", -1);
			    	if(u_id==-1){
			    		AlertDialog.Builder adb=new AlertDialog.Builder(PassholderAC.this);
			    	    adb.setTitle("Information");
			    	    adb.setMessage("Create a FREE MouseWait account and unlock tons of great features including your own MyMW page, ability to save your favorite posts, earn MouseRank, MyFEED, mousetopia, and more! It takes one minute - just go to your Dashboard, click on the MouseRank tab, and then click on the New User button.");
			    	    adb.setPositiveButton("Login", new DialogInterface.OnClickListener() {
			    	    	
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								addYourMouseRank();	
							}
			    	    	});
			    	    adb.show();
			    	}else{
			    		addMyMW(u_id);	
			    	}
			    }else if(value=="Notifications"){
			    	int u_id=app_preferences.getInt("USER_ID", -1);
			    	if(u_id==-1){
			    		AlertDialog.Builder adb=new AlertDialog.Builder(PassholderAC.this);
			    	    adb.setTitle("Information");
			    	    adb.setMessage("Create a FREE MouseWait account and unlock tons of great features including your own MyMW page, ability to save your favorite posts, earn MouseRank, MyFEED, mousetopia, and more! It takes one minute - just go to your Dashboard, click on the MouseRank tab, and then click on the New User button.");
			    	    adb.setPositiveButton("Login", new DialogInterface.OnClickListener() {
			    	    	
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								addYourMouseRank();	
							}
			    	    	});
			    	    adb.show();
			    	}else{
			    		addNotifications();	
			    	}
			    }else if(value=="MW Store"){
				  addMWStore();
			    }else if(value=="Support"){
				  addSupport();
			    }else if(value=="app316.com"){
				  addapp316com();
			    }else if(value=="Weather"){
				  addWeather();
			    }else if(value=="ToDo List"){
				  addToDoList();
			    }else if(value=="Settings"){
				  addSettings();
			    }else if(value=="Reminders"){
				  addReminders();
			    }else if(value=="MouseWait Food"){
				  addFood();
			    }else if(value=="MouseWait Resources"){
					  addResource();
			    }else if(value=="MouseWait Passholders"){
					  addPassholder();
			    }else if(value=="MouseWait DashBoard"){
					  addDashBoard();
			    }
			    else if(value=="Insider's Guide"){
					  addStart();
			    }else if(value=="Upgrade to Platinum!"){
					  addUpgrade();
			    }
		    }
		  });
   	     List<String> arrayList = new ArrayList<String>();
   	     // The purchase flag is read each time the menu is rebuilt, so a purchase takes effect on
   	     // the next run of the rank task.
   	     if(!SplashScreen.itemPurchased)
		 {
   	    	 for(String item:MENUE)
   	   	     {
   	   	        arrayList.add(item); 
   	   	     }
		 }else{
			for(String item:MENUE1)
   	   	    {
   	   	        arrayList.add(item); 
   	   	    }
		 }
   	    
   	      DashboardAdapter adapter = new DashboardAdapter(this,R.layout.list_item ,arrayList, m_onSearchMenu);
   	      listView.setAdapter(adapter);
   	      // Closes the dialog shown by the swipe or content button; on the onResume path no dialog
   	      // was shown first.
   	      progressDiag.cancel();
   	

	}
    
    /**
     * Orders the two steps: the network rank fetch off the UI thread, then the view rebuild on it.
     */
    protected class LoadRankAsynchTask extends AsyncTask<Void, Integer, String> {
      	
      	@Override
      	protected String doInBackground(Void... params) {
      		// The result is always the empty string; onPostExecute ignores it and only rebuilds
      		// the menu.
      		String result = "";
      		try{
      			getRank();
      		}
      	    catch(Exception e){ 
      	    }
      		return result;
      	}
      	
      	@Override
      	protected void onProgressUpdate(Integer... progress) {
      	}
      	
      	@SuppressLint("NewApi")
      	@Override
      	protected void onPostExecute(String result) {
      		
      		LoadBackMenu();
      		
      	}
       }    
}
