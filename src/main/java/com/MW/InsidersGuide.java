/*
 * Runs a purchase-gated guide screen with a slide-out sidebar menu. onCreate starts PurchaseItem
 * for a result; on success mainAsync downloads and SAX-parses the XML at url off the UI thread and
 * fills mainList through PlatMainAdapter, while a failed purchase hands control to the dashboard
 * code instead. Every onResume runs LoadRankAsynchTask, which stores the signed-in user's rank in
 * shared preferences and then rebuilds the sidebar from MENUE in LoadBackMenu. Sidebar and guide
 * taps become fixed integer codes sent to the static m_FoodDetailMessage, which this class never
 * assigns, so outside code must set it before any entry is used.
 */
package com.MW;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.MW.app.MainDashboardActivity;
import com.MW.app.MainTabBarActivity;
import com.andoid.cslbd.mwp.widget.AnimationLayout;
import com.android.PlatItems.Items;
import com.android.PlatParser.PlatParserClass;
import com.blundell.tutorial.simpleinappbillingv3.ui.base.BlundellActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class InsidersGuide extends BlundellActivity implements AdapterView.OnItemClickListener, AnimationLayout.Listener{

	/**
	 * Given to DashboardAdapter in LoadBackMenu; it forwards the search text unchanged to
	 * m_FoodDetailMessage.OnShowDetalWebView.
	 */
	private DashboardAdapter.onSearchMenu m_onSearchMenu = new DashboardAdapter.onSearchMenu() {
		
		@Override
		public void onSearch(String search) {
			m_FoodDetailMessage.OnShowDetalWebView(search);
		}
	};
	ListView mainList;
	PlatMainAdapter adapter;
	List<Items> list;
	/**
	 * Public and static, so other code can change the feed address; getItems reads it only when a
	 * parse starts.
	 */
	public static String url="http://www.parkguide.example/iPhone/mw_guide_to_disneyland.php?lastupdatedon=2013-03-0116:15:01";
	public static final String TAG ="InsidersGuide" ;
	ImageButton btnBack, btnForward, btnBackward, btnRefresh;
	SharedPreferences.Editor editor;
	SharedPreferences app_preferences;
	ProgressDialog progressDiag;
	public ProgressBar prograssBar;
	protected View mSidebar;
	protected View mContent;
	/**
	 * Sidebar rows appear in this order, but LoadBackMenu dispatches by label text rather than
	 * position, so each label here must match the literal its click handler compares against.
	 */
	static final String[] MENUE = new String[] { "Your MouseRank","Disneyland Park", "Disney California Adventure","MouseWait Food","MouseWait Lounge",
            "Food- Menus", "Notifications", "MW Store","MouseWait DashBoard","Post To The Lounge","ToDo List","MyMW","Hours & Events","MouseWait Resources",
            "whatNEXT?¨","Find Food Near You","Restrooms Near You","Events Near You","MouseWait Passholders","Insider's Guide","Disneyland¨ Secrets",
            "Get MouseWait in your Facebook Newsfeed", "Live Disneyland¨ Webcams", "Mattercam Land",
            "MouseWait Radio", "MouseWait Tips& Updates",  "Support","studioapps.example", "Weather","Reminders","Settings" };
	
	private boolean open = false;
	private List<MWMessage> messages;
	
	ImageView topImage;
	MainDashboardActivity mainDashAC;
	/**
	 * Request code for the PurchaseItem launch; onActivityResult acts only on results carrying
	 * this value.
	 */
	public static final int REQUEST_PASSPORT_PURCHASE = 2012;
	protected AnimationLayout mLayout;
	public static FoodAC.FoodDetailMessage m_FoodDetailMessage;
	public static int openType = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insiders_guide);
		// The guide content is only loaded once the purchase flow returns
		Intent purchaseItemIntent = new Intent(InsidersGuide.this, PurchaseItem.class);
		startActivityForResult(purchaseItemIntent, REQUEST_PASSPORT_PURCHASE);
		// One dialog shared by the swipe, the content button and LoadBackMenu: each trigger shows
		// it before starting LoadRankAsynchTask, and LoadBackMenu cancels it once the menu is
		// rebuilt.
		progressDiag = new ProgressDialog(this);
		app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = app_preferences.edit();
		mainList = (ListView)findViewById(R.id.mainList);
        mainList.setOnItemClickListener(this);
       
        // Starts empty; mainAsync replaces it with the parsed feed after a successful purchase.
        list = new ArrayList<Items>();
        
        topImage = (ImageView)findViewById(R.id.topImage);
        topImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addDashBoard();
				
			}
		});
		mSidebar = findViewById(R.id.animation_layout_sidebar);
		mContent = findViewById(R.id.animation_layout_content);
		
		
		// This listener is attached before mLayout is assigned further down, which works only
		// because swipes arrive after onCreate returns. A right swipe opens the sidebar and starts
		// the rank task, whose onPostExecute rebuilds the menu and dismisses progressDiag.
		mainList.setOnTouchListener(new GestureRecognizer(){ 
			public void onSwipeRight() 
		    { 
				progressDiag.setMessage("Loading... ");
	            progressDiag.show();
	            mLayout.openSidebar();
	            new LoadRankAsynchTask().execute();
		    }
				public void onSwipeLeft() 
		    { 
					 if(mLayout != null)
				      mLayout.closeSidebar();
						 
		    } 	
		});
		mLayout = (AnimationLayout)findViewById(R.id.animation_layout);
          
		
        mLayout.setListener(this);
        LinearLayout animation_layout_content =(LinearLayout)findViewById(R.id.animation_layout_content); 
        
        // The same shared bitmap backs both the animation layout and its content pane, so the two
        // look identical while the sidebar slides.
        Drawable dr = new BitmapDrawable(MainTabBarActivity.bitmap);
  		
  		if(dr != null) {
  			mLayout.setBackgroundDrawable(dr);
  		    animation_layout_content.setBackgroundDrawable(dr);
  		}
  		// isToggle is a static one-shot flag set from outside: it is consumed here and cleared, so
  		// only the next creation after it is set toggles the sidebar.
  		if(isToggle){
  	        mLayout.toggleSidebar();
  	        isToggle = false;
  		}
  		mainDashAC = new MainDashboardActivity();
		
	}
	/**
	 * Its public void (View) signature is the form Android needs for a layout onClick attribute.
	 * It toggles rather than opens, so a second press closes the sidebar while still reloading the
	 * menu.
	 */
	public void onClickContentButton(View v) {
		progressDiag.setMessage("Loading... ");
        progressDiag.show();
        mLayout.toggleSidebar();
        new LoadRankAsynchTask().execute();
    }

    
    
	@Override
	public void onBackPressed() {
		// Back closes an open sidebar first; only a second press, with the sidebar shut, finishes
		// the activity.
		if (mLayout.isOpening()){
			mLayout.closeSidebar();
	    	}
	    	else{
	    		this.finish();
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

	/**
	 * Any touch on the content while the sidebar is opening closes it.
	 */
	@Override
	public boolean onContentTouchedWhenOpening() {
		Log.d(TAG, "going to close sidebar");
    	mLayout.closeSidebar();
    	return true;
	}
	public static Boolean isToggle = false;
	 private void SearchKids(LayoutInflater.Filter filter) {
		 mLayout.toggleSidebar();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate, so the rank and menu are
		// refreshed each time the screen returns to the foreground.
		new LoadRankAsynchTask().execute();
		// Installs the same close-sidebar-or-finish logic as onBackPressed into the tab bar's
		// static hook, so back presses routed through the tab bar behave the same way.
		MainTabBarActivity.backActionInterface = new MainTabBarActivity.BackActionInterface() {
			
			@Override
			public void onBackAction() {
				if (mLayout.isOpening()){
					mLayout.closeSidebar();
		    	}
		    	else{
		    		finish();
		    	}
			}
		};
	}
	/**
	 * Each add* method below sends one fixed integer code to
	 * m_FoodDetailMessage.OnShowDetalFromList; the receiver decides what the code opens, so
	 * changing a number changes the destination.
	 */
	private void addDisneylandPark()
    { 	
		m_FoodDetailMessage.OnShowDetalFromList(101);
    }
   private void addDisneyCaliforniaAdventure()
    {
	   m_FoodDetailMessage.OnShowDetalFromList(102);
    }
   private void addMouseWaitLounge()
   { 
	   m_FoodDetailMessage.OnShowDetalFromList(103);
   }
   private void addFoodMenus()
   { 
	   m_FoodDetailMessage.OnShowDetalFromList(104);
   }
   
   private void addPostToTheLounge()
   { 
	   m_FoodDetailMessage.OnShowDetalFromList(105);
   }
   private void addYourMouseRank()
   { 
	   m_FoodDetailMessage.OnShowDetalFromList(106);
   }
   private void addwhatNEXT()
   {
	   m_FoodDetailMessage.OnShowDetalFromList(107);
   }
   private void addFindFoodNearYou()
   {
	   m_FoodDetailMessage.OnShowDetalFromList(108);
   }
   
   private void addRestroomsNearYou()
   {
	   m_FoodDetailMessage.OnShowDetalFromList(109);
   }
   private void addEventsNearYou()
   {
	   m_FoodDetailMessage.OnShowDetalFromList(110);
   }
   private void addHoursEvents()
   {
	   m_FoodDetailMessage.OnShowDetalFromList(111);
   }
   private void addDisneylandSecrets()
   {
	   m_FoodDetailMessage.OnShowDetalFromList(112);
   }
   private void addGetMouseWaitinyourFacebookNewsfeed()
   {
	   m_FoodDetailMessage.OnShowDetalFromList(113);
   }
   private void addLiveDisneylandWebcams()
   {
	   m_FoodDetailMessage.OnShowDetalFromList(114);
   }
   private void addMouseWaitRadio()
   { 
	   m_FoodDetailMessage.OnShowDetalFromList(115);
   }
   private void addMouseWaitTipsUpdates()
   { 
	   m_FoodDetailMessage.OnShowDetalFromList(116);
   }
   private void addRealTimeTwitterFeed()
   { 
	   m_FoodDetailMessage.OnShowDetalFromList(119);
   }
   private void addMattercamLand()
   {
	   m_FoodDetailMessage.OnShowDetalFromList(120);
	    	
 
   }
   private void addMyMW(int u_id)
   {
	   m_FoodDetailMessage.OnShowDetalFromList(121);
		 
   }
   private void addNotifications()
   {
	   m_FoodDetailMessage.OnShowDetalFromList(800);
   }
   private void addMWStore()
   {
	   m_FoodDetailMessage.OnShowDetalFromList(900);
   }
   private void addSupport()
   {
	   m_FoodDetailMessage.OnShowDetalFromList(122);
   }
   private void addapp316com()
   {
	   m_FoodDetailMessage.OnShowDetalFromList(123);
   }
   private void addWeather()
   {
	   m_FoodDetailMessage.OnShowDetalFromList(124);
   }
   private void addToDoList()
   { 
	   m_FoodDetailMessage.OnShowDetalFromList(125);
   }
   private void addSettings()
   {
	   m_FoodDetailMessage.OnShowDetalFromList(126);
   }
   private void addReminders()
   {
	   m_FoodDetailMessage.OnShowDetalFromList(127);
   }
   private void addFood()
   {
	   m_FoodDetailMessage.OnShowDetalFromList(128);
   }
   private void addResource()
   {
	   m_FoodDetailMessage.OnShowDetalFromList(129);
   }
   private void addPassholder()
   {
	   m_FoodDetailMessage.OnShowDetalFromList(130);
   }
   private void addDashBoard()
   {
	   m_FoodDetailMessage.OnShowDetalFromList(131);
   }
   private void addInsiderGuide()
   {
	   m_FoodDetailMessage.OnShowDetalFromList(132);
   }
   
/**
 * Called from LoadRankAsynchTask's background thread. A stored USER_ID of -1 means no account, and
 * no request is made. For each parsed message, USER_RANK and USER_POSITION are overwritten and
 * committed, so with two messages only the second pair remains. Any exception is swallowed,
 * leaving the values stored earlier.
 */
protected void getRank(){
         
         
		    app_preferences =   PreferenceManager.getDefaultSharedPreferences(this);
	        editor = app_preferences.edit();
	        
	       
	      int u_id =   app_preferences.getInt("USER_ID", -1);
	         try
	         {
				if(u_id != -1)
				{
					// The user id is appended directly to the query string, so rank 7's user id 42
					// yields a URL ending in user_id=42.
					FeedParser parser = new FetchRank("http://www.parkguide.example/xml/userrank_new.php?user_id="+u_id );
					List<MWMessage> messages = parser.parse();
					for(MWMessage msg: messages)
					{
						String rank = msg.getrideName();
						String position = msg.getrank();
						editor.putString("USER_RANK", rank);
						editor.putString("USER_POSITION", position);
				        editor.commit();
			            
						
					}
				}
	         } catch (Exception e) {
	             // rank lookup failures are ignored
	         }
	}

	/**
	 * Runs on the UI thread from LoadRankAsynchTask.onPostExecute, after the rank has been stored.
	 * Each call replaces the sidebar list's touch listener, click listener and adapter, then
	 * cancels progressDiag.
	 */
	private void LoadBackMenu()
	{
		ListView listView = (ListView)findViewById(R.id.foodtestListView);
		listView.setOnTouchListener(new GestureRecognizer(){ 
	        public void onSwipeLeft() 
		    { 
			      mLayout.closeSidebar();
		    } 
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		    @Override
		    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		        // The adapter is built from a List of String, so every item here is one of the
		        // MENUE labels.
		        String value = (String)listView.getItemAtPosition(position);
		        if(value == "Disneyland Park")
				{
					addDisneylandPark();
				}
				else if (value == "Disney California Adventure")
				{
					addDisneyCaliforniaAdventure();
					
				}
				else if (value == "MouseWait Lounge")
				{
					addMouseWaitLounge();
				}
				else if (value == "Food- Menus")
				{	
					addFoodMenus();
				}
				else if (value == "Post To The Lounge")
				{
					addPostToTheLounge();
				}
				else if (value == "Your MouseRank")
				{
					addYourMouseRank();
					
				}
				else if (value == "whatNEXT?¨")
				{
					addwhatNEXT();
				}
				else if (value == "Find Food Near You")
				{
					addFindFoodNearYou();
				}
				else if (value == "Restrooms Near You")
				{
					addRestroomsNearYou();
				}
				else if (value == "Events Near You")
				{
					addEventsNearYou();
				}
				else if (value == "Hours & Events")
				{	
					addHoursEvents();
				}
				else if (value == "Disneyland¨ Secrets")
				{	
					addDisneylandSecrets();
				}
				else if (value == "Get MouseWait in your Facebook Newsfeed")
				{	
					addGetMouseWaitinyourFacebookNewsfeed();
				}
				else if (value == "Live Disneyland¨ Webcams")
				{	
					addLiveDisneylandWebcams();
				}
				else if (value == "MouseWait Radio")
				{	
					addMouseWaitRadio();
				}
				else if (value == "MouseWait Tips& Updates")
				{	
					addMouseWaitTipsUpdates();
				}
				else if (value == "Live Disneyland¨ Webcams")
				{	
					addLiveDisneylandWebcams();
				}
				else if (value == "Real-Time Twitter Feed")
				{
					addRealTimeTwitterFeed();
				}
				else if (value == "Mattercam Land")
				{
					addMattercamLand();
				}
				else if (value == "MyMW")
				{	
					
					// -1 is getInt's default, meaning no user has signed in. Such users get a
					// dialog whose Login button sends the rank code rather than opening the
					// requested page.
					int u_id =   app_preferences.getInt("USER_ID", -1);
					
					if (u_id == -1) {
						AlertDialog.Builder adb=new AlertDialog.Builder(InsidersGuide.this);
						adb.setTitle("Information");
						adb.setMessage("Create a FREE MouseWait account and unlock tons of great features including your " +
								"own MyMW page, ability to save your favorite posts, earn MouseRank, MyFEED, mousetopia, " +
								"and more! It takes one minute - just go to your Dashboard, click on the MouseRank tab, and " +
								"then click on the New User button.");
						adb.setPositiveButton("Login", new DialogInterface.OnClickListener() {
							
							public void onClick(DialogInterface dialog, int whichButton) {
								addYourMouseRank();
							}
						});

						adb.show();	
                    } else {
						addMyMW(u_id);
					}
				}
				else if (value == "Notifications")
				{
					
					// Same account check as the entry above; only a stored user id reaches
					// addNotifications.
					int u_id =   app_preferences.getInt("USER_ID", -1);
					
                    if (u_id == -1) {
                    	AlertDialog.Builder adb=new AlertDialog.Builder(InsidersGuide.this);
						adb.setTitle("Information");
						adb.setMessage("Create a FREE MouseWait account and unlock tons of great features including your " +
								"own MyMW page, ability to save your favorite posts, earn MouseRank, MyFEED, mousetopia, " +
								"and more! It takes one minute - just go to your Dashboard, click on the MouseRank tab, and " +
								"then click on the New User button.");
						adb.setPositiveButton("Login", new DialogInterface.OnClickListener() {
							
							public void onClick(DialogInterface dialog, int whichButton) {
								addYourMouseRank();
								
							}
						});

						adb.show();	
                    } else {
                    	addNotifications();	
                    }
				
				}
				else if (value == "MW Store")
				{	
					addMWStore();
				}
				else if (value == "Support")
				{	
					addSupport();
				}
				else if (value == "studioapps.example")
				{	
					addapp316com();
				}
				else if (value == "Weather")
				{	
					addWeather();
				}
				else if (value == "ToDo List")
				{	
					addToDoList();
				}
				else if (value == "Settings")
				{	
					addSettings();
				}
				else if (value == "Reminders")
				{	
					addReminders();
				}
				else if (value == "MouseWait Food")
				{	
					addFood();
				}
				else if (value == "MouseWait Resources")
				{	
					addResource();
				}
				else if (value == "MouseWait Passholders")
				{	
					addPassholder();
				}
				else if (value == "MouseWait DashBoard")
				{	
					addDashBoard();
				}
				else if (value == "Insider's Guide")
				{	
					addInsiderGuide();
				}
		    }
		});
		// Copies MENUE into a new list, because the adapter takes a List of String rather than an
		// array.
		List<String> arrayList = new ArrayList<String>();
		for(int i = 0; i < MENUE.length ; i++)
		{
			arrayList.add(MENUE[i]);
		}
		DashboardAdapter adapter = new DashboardAdapter(this,R.layout.list_item, arrayList , m_onSearchMenu);
		 listView.setAdapter(adapter);
		// Cancelling a dialog that is not showing has no effect, so this also works when the menu
		// was rebuilt from onResume without the dialog being shown.
		progressDiag.cancel();
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		//Check if the request is for our purchase activity
		if (REQUEST_PASSPORT_PURCHASE == requestCode) {
			//Check if the purchase activity completed successfully
			if (RESULT_OK == resultCode) {
				// Only a successful purchase starts loading the guide list.
				dealWithSuccessfulPurchase();
			} else {
				dealWithFailedPurchase();

			}
		}
	}

	private void dealWithSuccessfulPurchase() {
		new mainAsync().execute();
		Toast.makeText(this, "Congratulations", Toast.LENGTH_LONG).show();
	}

	private void dealWithFailedPurchase() {
		// A cancelled or failed purchase, meaning any result code other than RESULT_OK, sends the
		// dashboard code and shows a toast instead of loading the guide.
		addDashBoard();
		Toast.makeText(this, "Failed", Toast.LENGTH_LONG).show();
	}
	
	/**
	 * The String result is always empty; the task exists to run getRank off the UI thread and then
	 * rebuild the menu in onPostExecute.
	 */
	protected class LoadRankAsynchTask extends AsyncTask<Void , Void , String > {
		 
       @Override
       protected String doInBackground(Void... params) {
    	   String result = "";
       	try {
        		getRank();
             } catch (Exception e) {
                   // rank lookup failures are ignored
            }
            return result;

     
   }

       @SuppressLint("NewApi")
       @Override
       protected void onPostExecute(String result) {
    	   // onPostExecute runs on the UI thread, where LoadBackMenu can touch the views.
    	   LoadBackMenu();
       }

   }
	/**
	 * Blocks on network I/O while parsing the feed at url, so it must run off the UI thread;
	 * parser and I/O exceptions propagate to mainAsync.
	 */
	private List<Items> getItems() throws ParserConfigurationException,
	SAXException, IOException {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		SAXParser sp = spf.newSAXParser();
		PlatParserClass handler = new PlatParserClass();
		sp.parse(url, handler);
		return handler.getMainList();
	}
	/**
	 * Shows its own progress dialog, separate from progressDiag. doInBackground yields the parsed
	 * list, or null when there is no network or a parse step throws.
	 */
	private class mainAsync extends AsyncTask<Void, Void, List<Items>>
	{
		ProgressDialog dialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(InsidersGuide.this);
			dialog.setMessage("Loading... ");
			dialog.show();
		}
		
		@Override
		protected List<Items> doInBackground(Void... params) {
			if (isNetworkAvailable()) {
				try {
					// Also stores the result in the list field, so it stays available after the
					// task ends.
					list = getItems();
					return list;
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				// Dialogs must be shown from the UI thread
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								InsidersGuide.this);
						builder.setTitle("Error!!!");
						builder.setMessage("Network connectivity is Unavailable.");
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.cancel();
							}
						});

						AlertDialog alert = builder.create();
						alert.show();
					}
				});
			}
			// Reached after any caught exception or when the network is down, and onPostExecute
			// passes this null to PlatMainAdapter as is.
			return null;
		}
		
		@Override
		protected void onPostExecute(List<Items> result) {
			super.onPostExecute(result);
			adapter = new PlatMainAdapter(InsidersGuide.this,
					R.layout.plat_main_row, result);
			mainList.setAdapter(adapter);
			// The dialog is cancelled whatever the result, including null.
			dialog.cancel();
		}
		
	}
	
	/**
	 * getActiveNetworkInfo returns null when there is no default network, so both the null check
	 * and isConnected must pass for the result to be true.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager 
		      = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
		}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions in the guide list map as follows: 1 to 6 open the guide detail activities, and
		// 8 and 10 to 13 send dashboard codes. Position 0, 7, 9 and anything past 13 do nothing;
		// tapping row 3, for example, opens PlatBestFood.
		switch (position) {
		case 1:
			Intent i_today = new Intent(this, PlatSaveToday.class);
			startActivity(i_today);
			break;
		case 2:
			Intent i_things = new Intent(this, Plat50Things.class);
			startActivity(i_things);
			break;
		case 3:
			Intent i_food = new Intent(this, PlatBestFood.class);
			startActivity(i_food);
			break;
		case 4:
			Intent i_rain = new Intent(this, PlatRainyDay.class);
			startActivity(i_rain);
			break;
		case 5:
			Intent i_pass = new Intent(this, PlatAnnualPass.class);
			startActivity(i_pass);
			break;
		case 6:
			Intent i_vacation = new Intent(this, PlatPlanVacation.class);
			startActivity(i_vacation);
			break;
		case 8:
			addToDoList();
			break;
		case 10:
			addEventsNearYou();
			break;
		case 11:
			addRestroomsNearYou();
			break;
		case 12:
			addFindFoodNearYou();
			break;
		case 13:
			addSupport();
			break;
		default:
			break;
		}
		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.insiders_guide, menu);
		return true;
	}

}
