/*
 * Runs the main dashboard screen: a sliding sidebar menu, a live search box with its own result
 * list, and a dashboard list fed by a downloaded XML document. Each resume starts a chain of
 * background tasks in a fixed order. The rank task saves the user's rank to preferences, the feed
 * task fills the public static lists and sets the dashboard adapter, and the menu task builds the
 * sidebar adapter and wires its clicks. Search edits start a new request whose parsed items fill
 * the result list. Result taps, menu entries, the login button and dashboard items all navigate
 * through the static m_FoodDetailMessage callback. Navigation sets the shared ad flag in
 * MainTabBarActivity, which onResume checks together with its counter before scheduling a
 * full-screen ad.
 */
package com.MW.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MW.DashboardAdapter;
import com.MW.FeedParser;
import com.MW.FetchRank;
import com.MW.FoodAC;
import com.MW.GestureRecognizer;
import com.MW.MWMessage;
import com.MW.R;
import com.MW.Shared;
import com.MW.SplashScreen;
import com.MW.customizeadaper.ListViewDashBoardCustomizeAdapter;
import com.MW.model.Event;
import com.MW.model.Food;
import com.MW.model.MW_News;
import com.MW.model.MagicSearchDataItem;
import com.MW.model.News;
import com.MW.model.Restaurants;
import com.MW.model.Ride;
import com.MW.model.Top6RecentPulse;
import com.MW.model.TopOfRTLand;
import com.MW.model.TopOfRTPost;
import com.MW.model.Upcoming_Events;
import com.MW.model.Weather;
import com.MW.xmlparser.MWXMLPushPullParser;
import com.MW.xmlparser.XMLParser;
import com.andoid.cslbd.mwp.widget.AnimationLayout;
import com.androidquery.AQuery;
import com.app316.homeschoollounge.shared.PrefsValues;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implements AnimationLayout.Listener so the sidebar layout reports its open and close events and
 * content touches back to this activity.
 */
public class MainDashboardActivity extends Activity implements
		AnimationLayout.Listener {
	
	/**
	 * Log tag used only by the three sidebar listener callbacks.
	 */
	public static final String TAG = "Demo";
	private ListView listViewDashboard;
	/**
	 * The sidebar container; its isOpening() state decides, in back handling, clicks and onResume,
	 * whether to close the sidebar before or instead of doing anything else.
	 */
	protected AnimationLayout mLayout, msidebarLayout;
	protected View mSidebar, mContent;
	protected ListView mList;
	ImageButton  btnBack, btnSort, btnBackward;
	private ImageButton btnLogin;
	private ImageButton btnRefresh;
	WebView web;
	
	private PrefsValues m_PrefsValues;
	/**
	 * Static navigation callback behind every add* method, the login button, search result taps,
	 * the menu search and dashboard item clicks; this class only reads it, and every call
	 * dereferences it, so it must be non-null by the time any click arrives.
	 */
	public static FoodAC.FoodDetailMessage m_FoodDetailMessage;
	
	private EditText magicSearch;
	private RelativeLayout mainDashBoard;
	
	private RelativeLayout magicSearchLayout;
	private ListView magicSearchList;
	private ImageButton btnMagicSearchClose, btnMWMenu;
	/**
	 * Replaced by a fresh adapter each time a search returns a non-empty list; it is null until
	 * the first such result, hence the null checks before clear().
	 */
	private MagicSearchCustomeAdapter magicSearchCustomeAdapter;
	
	boolean actReset;
	private ProgressDialog progressDialog;
	final Handler mHandler = new Handler();
	String deviceId;

	//Listview / menu items
	static final String[] MENUE = new String[] { "Your MouseRank","Disneyland Park","Disney California Adventure","MouseWait Food","MouseWait Lounge",
		 "Upgrade to Platinum!","Food- Menus","Notifications","MW Store","MouseWait DashBoard","Post To The Lounge","ToDo List","MyMW","Hours & Events","MouseWait Resources","whatNEXT?\ufffd", "Find Food Near You","Restrooms Near You","Events Near You",
		"MouseWait Passholders","Disneyland\ufffd Secrets","Get MouseWait in your Facebook Newsfeed","Live Disneyland\ufffd Webcams","Mattercam Land","MouseWait Radio","MouseWait Tips& Updates",
		"Support","appmaker.example","Weather","Reminders","Settings"};
	
	
	/**
	 * Labels for the purchased case; LoadBackAsynchTask chooses between this array and MENUE.
	 */
	static final String[] MENUE1 = new String[] { "Your MouseRank","Disneyland Park","Disney California Adventure","MouseWait Food","MouseWait Lounge",		
		"Food- Menus","Notifications","MW Store","MouseWait DashBoard","Post To The Lounge","ToDo List","MyMW","Hours & Events","MouseWait Resources","whatNEXT?\ufffd", "Find Food Near You","Restrooms Near You","Events Near You",
		"MouseWait Passholders","Insider's Guide","Disneyland\ufffd Secrets","Get MouseWait in your Facebook Newsfeed","Live Disneyland\ufffd Webcams","Mattercam Land","MouseWait Radio","MouseWait Tips& Updates",
		"Support","appmaker.example","Weather","Reminders","Settings"};	
	
	/**
	 * Loaded from assets in onCreate and handed to the dashboard list adapter in
	 * LoadFeedAsynchTask.onPostExecute.
	 */
	private Typeface Avenir_Heavy_Font,Avenir_45_Book_Font ;
	
	
	//  News,event from  MW_new Parser Variable Data
	public static List<MW_News>  mwNewslist=null;
	/**
	 * Static feed results. LoadFeedAsynchTask.doInBackground replaces each list with a new one on
	 * every load, so readers see null until the first load reaches that section.
	 */
	public static List<News>  newsList=null;
	public static List<TopOfRTPost>  topOfRTPostList=null;
	public static List<Food>  foodList=null;
	public static List<Upcoming_Events>  upcoming_EventsList=null;
	public static List<Event>  dlEventList=null,clEventList=null;
	public static List<Weather>  weatherList=null;
	public static List<News>  bestPost=null;
	
	public static List<Top6RecentPulse>  top6RecentPulseList;
		
	
	/**
	 * Sidebar menu adapter, built in LoadBackAsynchTask.doInBackground and attached in
	 * LoadBackMenu, which dereferences it and so depends on that task having run first.
	 */
	DashboardAdapter adapter;
	/**
	 * Created in onCreate and cancelled at the end of LoadBackMenu.
	 */
	ProgressDialog progressDiag;
	public ProgressBar prograssBar;
	ProgressBar progressBar;
	ArrayList<String> FoodIDs = null;
	ArrayList<String> FoodNames = null;
	
	
	/**
	 * Finds and wires the views once. Loading data is left to onResume, which starts the rank,
	 * feed and menu chain.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		setContentView(R.layout.activity_main_dashboard);
		
		progressDiag = new ProgressDialog(this);		
		
		mLayout = (AnimationLayout) findViewById(R.id.animation_layout);
		// Routes the sidebar's open, close and content-touch events to the Listener methods below.
		mLayout.setListener(this);	
		
		mainDashBoard = (RelativeLayout)findViewById(R.id.mainDashBoard);
		
		btnMagicSearchClose = (ImageButton)findViewById(R.id.searchClose);
		// Resets the search: hides the keyboard, empties any result adapter, clears the text and
		// hides the panel. Clearing the text also fires afterTextChanged with an empty string,
		// which hides the result layout and close button again and shows the dashboard.
		btnMagicSearchClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideKeyBoard();
				if(magicSearchCustomeAdapter!=null){
					magicSearchCustomeAdapter.clear();					
				}
				magicSearch.getEditableText().clear();
				magicSearchLayout.setVisibility(View.GONE);
				mainDashBoard.setVisibility(View.VISIBLE);
			}
		});
		
		// Placeholder instance. Every search creates a new task, because an AsyncTask instance can
		// run execute() only once.
		getMagicSerachDetailAsynchTask = new GetMagicSearchDetail();
		magicSearch = (EditText)findViewById(R.id.editMagicSearch);			
		magicSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Starts a search only for the search IME action with non-empty text. This repeats
				// the query that the text watcher has already launched for the same text. The
				// keyboard is hidden and the action is consumed for every action id.
				if(actionId==EditorInfo.IME_ACTION_SEARCH &&((MainDashboardActivity.this.magicSearch.getText().toString()!=null) && 
						!MainDashboardActivity.this.magicSearch.getText().toString().equals(""))){
					getMagicSerachDetailAsynchTask = new GetMagicSearchDetail();
					getMagicSerachDetailAsynchTask.execute(MainDashboardActivity.this.magicSearch.getText().toString());
				}
				hideSearchKeyBoard();
				return true;
			}
		});	
				
		magicSearchLayout = (RelativeLayout)findViewById(R.id.magicSerachListLayout);
		magicSearchList = (ListView)findViewById(R.id.magicSearchList);
		// Reads the bound item from the row's ViewHolder tag rather than by position. Types RM, A,
		// ST and R open at once, MS and SL open only when they carry a URL, and any other type
		// does nothing.
		magicSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {					
				ViewHolder holder = (ViewHolder) view.getTag();
				MagicSearchDataItem magicSearchDataItem = holder.magicSearchDataItem;
				if(magicSearchDataItem!=null){
					if(magicSearchDataItem.getType().equals("RM")||  
                            magicSearchDataItem.getType().equals("A")||
                            magicSearchDataItem.getType().equals("ST")||
                            magicSearchDataItem.getType().equals("R")){
                        // hideKeyBoard clears focus on the search box, and that focus loss hides
                        // the result panel and shows the dashboard before the item opens.
                        hideKeyBoard();				
                        m_FoodDetailMessage.OnMagicSerachOpen(magicSearchDataItem);
	                }else if(magicSearchDataItem.getType().equals("MS")){
	                        if(magicSearchDataItem.getUrl()!=null){
	                        		hideKeyBoard();
	                            m_FoodDetailMessage.OnMagicSerachOpen(magicSearchDataItem);
	                        }                
	                    }else if(magicSearchDataItem.getType().equals("SL")){
	                        if(magicSearchDataItem.getUrl()!=null){
	                        		hideKeyBoard();
	                        		// The lounge search item is created in doInBackground without
	                        		// a search string, so the current box text is encoded and
	                        		// attached to it here before opening.
	                        		String searchString = MainDashboardActivity.this.magicSearch.getText().toString();
	                        		if(searchString!=null){
	                        			// The text is percent-encoded. For example, "space mountain"
	                        			// becomes "space%20mountain" and "&" becomes "%26".
	                        			searchString = Uri.encode(searchString);
	                        			Log.v("MainDashBoard","Got Serach text:- "+searchString);
	                        			magicSearchDataItem.setSearchString(searchString);
		                                m_FoodDetailMessage.OnMagicSerachOpen(magicSearchDataItem);
	                        		}	                            
	                        }                
	                }      
				}						
			}
			
		});
		
		// Losing focus hides the results and the close button but keeps the typed text; the next
		// edit reopens the panel through the text watcher.
		magicSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					magicSearchLayout.setVisibility(View.GONE);
					btnMagicSearchClose.setVisibility(View.GONE);
					mainDashBoard.setVisibility(View.VISIBLE);
				}
			}
		});
		
		magicSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// An empty box restores the dashboard. Any other text shows the result panel and
				// starts a new request for the whole current text on every edit; earlier requests
				// are not cancelled.
				if(s.toString().equals("")){
					if(magicSearchCustomeAdapter!=null){
						magicSearchCustomeAdapter.clear();					
					}
					magicSearchLayout.setVisibility(View.GONE);
					mainDashBoard.setVisibility(View.VISIBLE);
					btnMagicSearchClose.setVisibility(View.GONE);
				}else{
					magicSearchLayout.setVisibility(View.VISIBLE);
					btnMagicSearchClose.setVisibility(View.VISIBLE);
					mainDashBoard.setVisibility(View.GONE);
					
					getMagicSerachDetailAsynchTask = new GetMagicSearchDetail();
					getMagicSerachDetailAsynchTask.execute(s.toString());
				}
			}
		});
		
		mSidebar = findViewById(R.id.animation_layout_sidebar);
		
		mContent = findViewById(R.id.animation_layout_content);
		
		deviceId = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// A non-null shared UDID shorter than 16 characters is replaced by ANDROID_ID and written
		// back to Shared; otherwise the shared value is used as it is, null included. For example,
		// a 10-character UDID is replaced, while a 16-character one is kept.
		if(Shared.instance().deviceUDID != null && (Shared.instance().deviceUDID.length() <= 0 || Shared.instance().deviceUDID.length() < 16)){				 
			  deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);            	  
			  Shared.instance().deviceUDID = deviceId;
		}else{
			 deviceId = Shared.instance().deviceUDID;
		}
			
		//load background in imageview
		app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// A missing or empty Background_URL keeps the layout's default image.
		String url = app_preferences.getString("Background_URL", null);				
		if(url!=null && url.length()>0){							    				
			 AQuery aq = new AQuery(this);
			 // AQuery loads the image with memory and file caching, a target width of 480, the
			 // backg drawable as fallback and a fade-in animation.
			 aq.id(R.id.imageView1).image(url, true, true,480, R.drawable.backg, null, AQuery.FADE_IN, Float.MAX_VALUE);
		}			
		
		//init login button
		btnLogin = (ImageButton)findViewById(R.id.btnLogin);		
		// Arms the ad flag, closes the sidebar if it is open, then navigates with code 703.
		btnLogin.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				startAddForFuture();
				if(mLayout.isOpening())
					mLayout.closeSidebar();
				m_FoodDetailMessage.OnShowDetalFromList(703);
			}
		});
		
		// The font files must exist under assets/fonts; createFromAsset throws at this point if
		// one is missing.
		Avenir_Heavy_Font = Typeface.createFromAsset(getAssets(),"fonts/Avenir_Heavy.ttf");
		Avenir_45_Book_Font =  Typeface.createFromAsset(getAssets(),"fonts/Avenir_45_Book.ttf");
		
		// Static one-shot request: when true at creation it toggles the sidebar once and is then
		// reset, so later creations leave the sidebar alone.
		if(isToggle){
			mLayout.toggleSidebar();
			isToggle = false;
		}
		ChangeDashBoardBackground();
	}
	
	//AQuery for for loading the image from server and doing caching
	private void ChangeDashBoardBackground(){	    			
		final AQuery listAq = new AQuery(this);
		final Handler h = new Handler();
		Thread th = new Thread() {
			public void run() {
				try {
					h.post(new Runnable() {
						public void run() {
							String url = PreferenceManager.getDefaultSharedPreferences(MainDashboardActivity.this).getString("Background_URL", null);
							if(url!=null && !url.equals("")){
								listAq.id(R.id.animation_layout).image(url, true, true,480, R.drawable.backg, null, AQuery.FADE_IN, Float.MAX_VALUE);
							}	
						}
					});
				} catch (Exception ex) {					
				}
			}
		};
		th.start();
	}
	
	/**
	 * Clears focus from the search box before hiding the keyboard, which also fires the focus
	 * listener that hides the result panel. Use hideSearchKeyBoard when the results must stay
	 * visible.
	 */
	private void hideKeyBoard(){	
		if(magicSearch != null)
			magicSearch.clearFocus();
		InputMethodManager imm  = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    // Skipped when no view has focus, since the window token is taken from the focused view.
	    if(imm!=null && getCurrentFocus()!=null){
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
	}
	
	/**
	 * Hides the keyboard without touching focus, so the results stay on screen after a search
	 * action.
	 */
	private void hideSearchKeyBoard(){
		InputMethodManager imm  = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    if(imm!=null && getCurrentFocus()!=null) {
	    	imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } 	    
	}

	/**
	 * Opens the sidebar when it is closed and closes it when it is open.
	 */
	public void onClickContentButton(View v) {
		mLayout.toggleSidebar();
	} 		
	
	/**
	 * Back first closes an open sidebar. Otherwise the activity finishes whatever
	 * SplashScreen.itemPurchased says, because both branches call finish().
	 */
	public void onBackPressed()
    {
		Log.v("MainDashboard", "onBackPress.....");
		if (mLayout.isOpening())
        {
		    mLayout.closeSidebar();
		}
		else
        {
            if (SplashScreen.itemPurchased)
            {
            	finish();            	
            }
            else{
            	finish();            	
            }
        }
    }

	@Override
	public void onSidebarOpened() {
		Log.d(TAG, "opened");
	}

	@Override
	public void onSidebarClosed() {
		Log.d(TAG, "closed");
	}

	/**
	 * Closes the sidebar whenever the content area is touched while the sidebar is open.
	 */
	@Override
	public boolean onContentTouchedWhenOpening() {
		Log.d(TAG, "going to close sidebar");
		mLayout.closeSidebar();
		return true;
	}

	private void SearchKids(LayoutInflater.Filter filter) {

		mLayout.toggleSidebar();
		
		
	}

	
	
	private void OnclickBackButton() {
		if (web.canGoBack()) {
			web.goBack();
		}
	}
	
	
	
	
	////////////////////////////////////////////////////////////Menu for Lounge pages //////////////////////////////////////////////////////////////////////
	private void addDisneylandPark() {
		// Each add* method below forwards one fixed screen code to
		// m_FoodDetailMessage.OnShowDetalFromList; the click handler in LoadBackMenu picks which
		// one to call from the clicked label.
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
	
	private void addNotifications() {
		// The menu handler reaches this only when a USER_ID is stored.
		m_FoodDetailMessage.OnShowDetalFromList(800);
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
	private void addMWStore() {
		m_FoodDetailMessage.OnShowDetalFromList(900);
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
	/**
	 * Wired to the "Insider's Guide" label in the menu click handler.
	 */
	private void addStart() {
		m_FoodDetailMessage.OnShowDetalFromList(710);
	}
	private void addUpgrade() {
		// Reachable only while the unpurchased MENUE list is shown, since MENUE1 has no upgrade
		// entry.
		m_FoodDetailMessage.OnShowDetalFromList(711);
	}
	
	
	
	
	/**
	 * Default shared preferences. Assigned in onCreate and again in getRank, and read for USER_ID
	 * by the menu click handler.
	 */
	SharedPreferences app_preferences;
    SharedPreferences.Editor editor;
    
    /**
     * Main-thread handler that holds the pending full-screen ad Runnable, so startAddForFuture can
     * cancel it by reference.
     */
    private Handler addHandler = new Handler();
    private Runnable addRunnable;
	
	
	// get rank http response  
	protected void getRank() {
        // Runs on the LoadRankAsynchTask worker thread because it makes a blocking network fetch.
        // A USER_ID of -1 means no signed-in user, and no request is made.
        app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = app_preferences.edit();
        int u_id = app_preferences.getInt("USER_ID", -1);
        try {
        	if(u_id != -1){
        		String feedURL = "http://www.parkapp.example/xml/userrank_new.php?user_id=" + u_id;	        
		        FeedParser parser =new FetchRank(feedURL);
		        // Each message writes USER_RANK from getrideName and USER_POSITION from getrank,
		        // then commits, so with several messages the last one's values remain. Any
		        // exception, a failed fetch included, is swallowed and leaves the previously saved
		        // values.
		        List<MWMessage> messages  = parser.parse();         
		        for(final MWMessage msg : messages)
		        {
		        	String rank =msg.getrideName();
		        	String position=msg.getrank();
		        
		        	editor.putString("USER_RANK", rank);
		        	editor.putString("USER_POSITION", position);
		        	editor.commit();
		        	
		        }
        	}
		} catch (Exception e) {
			
		}

		
	}

		
	/**
	 * Runs on the main thread from LoadBackAsynchTask.onPostExecute, after the adapter field has
	 * been built. It sets a left swipe to close the sidebar, maps each clicked label to its add*
	 * method, then attaches the adapter and cancels progressDiag.
	 */
	private void LoadBackMenu() {
		ListView listView = (ListView)findViewById(R.id.foodtestListView);
		listView.setOnTouchListener(new GestureRecognizer()
	    {
	    	  // Besides closing the sidebar, a left swipe makes the content visible and sets the
	    	  // sidebar view to GONE.
	    	  public void onSwipeLeft() { 
	                mLayout.closeSidebar();
	                mContent.setVisibility(View.VISIBLE);
	                mSidebar.setVisibility(View.GONE);	                
	            }
	    	  
	    }); 
    	
		final ListView listViewFood = listView;
    	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    	  @Override
    	  public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {    	    
    	    
    		String value = (String)listViewFood.getItemAtPosition(position);
    		// Every menu click arms the ad flag and closes an open sidebar before the label is
    		// tested; labels with no branch below do only this.
    		startAddForFuture();
    		if(mLayout.isOpening())
	        	mLayout.closeSidebar();
		  	if(value == "Disneyland Park")
		  		addDisneylandPark();
		  	else if(value == "Disney California Adventure")
		  		addDisneyCaliforniaAdventure();
		  	else if(value == "MouseWait Lounge")
		  		addMouseWaitLounge();
		  	else if(value == "Food- Menus")
		  		addFoodMenus();
		  	else if(value == "Notifications"){
		  		// Notifications and MyMW need a signed-in user (USER_ID not -1). Without one, a
		  		// dialog offers a Login button that opens the rank screen instead.
		  		int u_id = app_preferences.getInt("USER_ID", -1);	
		  		if(u_id == -1){
		  			AlertDialog.Builder adb=new AlertDialog.Builder(MainDashboardActivity.this);
	                adb.setTitle("Information");
	                adb.setMessage("Create a FREE MouseWait account and unlock tons of great features including your own MyMW page, ability to save your favorite posts, earn MouseRank, MyFEED, mousetopia, and more! It takes one minute - just go to your Dashboard, click on the MouseRank tab, and then click on the New User button.");
	                adb.setPositiveButton("Login", new DialogInterface.OnClickListener(){
	                           public void onClick(DialogInterface dialog, int whichButton){
	                        	   addYourMouseRank();
	                           }});	                
	                adb.show();
		  		}else
		  			addNotifications();
		  	}else if(value == "Post To The Lounge")
		  		addPostToTheLounge();
		  	else if(value == "Your MouseRank")
		  		addYourMouseRank();
		  	else if(value == "whatNEXT?\ufffd")
		  		addwhatNEXT();
		  	else if(value == "Find Food Near You")
		  		addFindFoodNearYou();
		  	else if(value == "Restrooms Near You")
		  		addRestroomsNearYou();
		  	else if(value == "Events Near You")
		  		addEventsNearYou();
		  	else if(value == "Hours & Events")
		  		addHoursEvents();
		  	else if(value == "Disneyland\ufffd Secrets")
		  		addDisneylandSecrets();
		  	else if(value == "Get MouseWait in your Facebook Newsfeed")
		  		addGetMouseWaitinyourFacebookNewsfeed();
		  	else if(value == "Live Disneyland\ufffd Webcams")
		  		addLiveDisneylandWebcams();
		  	else if(value == "MouseWait Radio")
		  		addMouseWaitRadio();
		  	else if(value == "MouseWait Tips& Updates")
		  		addMouseWaitTipsUpdates();
		  	else if(value == "Live Disneyland\ufffd Webcams")
		  		addLiveDisneylandWebcams();
		  	else if(value == "Real-Time Twitter Feed")
		  		addRealTimeTwitterFeed();
		  	else if(value == "Mattercam Land")
		  		addMattercamLand();
		  	else if(value == "MyMW"){
		  		int u_id = app_preferences.getInt("USER_ID", -1);	
		  		if(u_id == -1){
		  			AlertDialog.Builder adb=new AlertDialog.Builder(MainDashboardActivity.this);
	                adb.setTitle("Information");
	                adb.setMessage("Create a FREE MouseWait account and unlock tons of great features including your own MyMW page, ability to save your favorite posts, earn MouseRank, MyFEED, mousetopia, and more! It takes one minute - just go to your Dashboard, click on the MouseRank tab, and then click on the New User button.");
	                adb.setPositiveButton("Login", new DialogInterface.OnClickListener(){
	                           public void onClick(DialogInterface dialog, int whichButton){
	                        	   addYourMouseRank();
	                           }});	                
	                adb.show();	                
		  		}else
		  			addMyMW(u_id);
		  	}else if(value == "Support")		  		
		  		addSupport();
		  	else if(value == "appmaker.example")
		  		addapp316com();
		  	else if(value == "Weather")
		  		addWeather();
		  	else if(value == "ToDo List")
		  		addToDoList();
		  	else if(value == "Settings")
		  		addSettings();
		  	else if(value == "Reminders")
		  		addReminders();
		  	else if(value == "MouseWait Food")
		  		addFood();
		  	else if(value == "MouseWait Resources")
		  		addResource();
		  	else if(value == "MouseWait Passholders")
		  		addPassholder();
		  	else if(value == "MouseWait DashBoard")
		  		addDashBoard();
		  	else if(value == "Insider's Guide")
		  		addStart();	
		  	else if(value == "Upgrade to Platinum!")
		  		addUpgrade();
		  	else if(value == "MW Store")
		  		addMWStore();
		  	
    	  }
    	});
    	// The list content comes from the adapter built in LoadBackAsynchTask; the touch and click
    	// handlers are already in place when it is attached.
    	listView.setAdapter(adapter);
    	adapter.notifyDataSetChanged();
    	progressDiag.cancel();
    	
	}
	
	////////////////////////////////////// Load Dashboard//////////////////////////////////////
		 private void LoadDashBoard() {	
		    	// Called from LoadRankAsynchTask.onPostExecute. Adds a right swipe to open and a
		    	// left swipe to close the sidebar on the dashboard list, then starts the feed
		    	// download, whose completion in turn starts the menu task.
		    	listViewDashboard = (ListView) findViewById(R.id.listViewDashboard);		    	
		    	listViewDashboard.setOnTouchListener(new GestureRecognizer()
			    {
			    	  public void onSwipeRight() { 
			              if(mLayout != null)
			              	 mLayout.openSidebar();		             	  
			            }
			    	  
			    	  public void onSwipeLeft() { 	 				    	    		
			    		  mLayout.closeSidebar();		             	  
			          }
		    	  
			    });		    			    	
		    	
			    new LoadFeedAsynchTask().execute();		        
	}	
		 
		 
		 
		 /**
		  * Caches a row's child views so recycled rows skip findViewById. It also carries the
		  * bound MagicSearchDataItem, so the result click listener can read the item from the view
		  * tag.
		  */
		 private class ViewHolder {
	    	    TextView detailText;
	    	    TextView lastUpdate;
				ImageView msWaitTimeView;
				TextView textWaittime;
				TextView mainText;
				TextView secondaryText;
				MagicSearchDataItem magicSearchDataItem;
	    }
	    
	    /**
	     * Binds search result rows by the item's type code. The constructor casts the given list
	     * to ArrayList, so callers must pass one.
	     */
	    class MagicSearchCustomeAdapter extends ArrayAdapter<MagicSearchDataItem> {
	    	
	        ArrayList<MagicSearchDataItem> magicSearchDataItemsList;
	        Context context;

	        public MagicSearchCustomeAdapter(Context context,int resource, List<MagicSearchDataItem> objects) {
	            super(context, resource, objects);
	            this.context = context;
	            this.magicSearchDataItemsList = (ArrayList<MagicSearchDataItem>) objects;               
	           
	        }

	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	            
	            ViewHolder holder;
	            // Inflates the row and creates a holder only when there is no recycled view to
	            // reuse.
	            if (convertView == null) {
	                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	                convertView = inflater.inflate(R.layout.magic_search_item_row, null);
	                holder = new ViewHolder();
	                holder.mainText = (TextView) convertView.findViewById(R.id.mainText);
	                holder.secondaryText = (TextView) convertView.findViewById(R.id.secondaryText);
	                holder.detailText = (TextView) convertView.findViewById(R.id.txt1);
	                holder.msWaitTimeView = (ImageView)convertView.findViewById(R.id.imgwt);
	                holder.textWaittime = (TextView)convertView.findViewById(R.id.textWaittime);
	                holder.lastUpdate = (TextView)convertView.findViewById(R.id.lastUpdate);
	                
	                convertView.setTag(holder);
	            } else {
	                // view already defined, retrieve view holder
	                holder = (ViewHolder) convertView.getTag();
	            }
	            
	            // Each type sets the visibility of the wait-time views itself, because recycled
	            // rows keep the state left by their last binding. Only type A shows them.
	            // The secondary text is cleared and shown for the same reason; only RM, A and ST set it.
	            holder.secondaryText.setText("");
	            holder.secondaryText.setVisibility(View.VISIBLE);
	            // Menu item row: when both title and price are present the main text is "title
	            // price$", so title Churro and price 5.25 give "Churro  5.25$". Otherwise it falls
	            // back to the menu description, and mainText is written only when one of these
	            // sources is non-null.
	            if(magicSearchDataItemsList.get(position).getType().equals("RM")){
	                holder.msWaitTimeView.setVisibility(View.INVISIBLE);
	                holder.textWaittime.setVisibility(View.INVISIBLE);
	                holder.lastUpdate.setVisibility(View.INVISIBLE);	                
	                if((magicSearchDataItemsList.get(position)).getTitel() !=null && (magicSearchDataItemsList.get(position)).getPrice() !=null){
	                	holder.mainText.setText((magicSearchDataItemsList.get(position)).getTitel()+"  "+(magicSearchDataItemsList.get(position)).getPrice()+"$");
	                }else if((magicSearchDataItemsList.get(position)).getMenu_description()!=null){
	                	holder.mainText.setText((magicSearchDataItemsList.get(position)).getMenu_description());
	                }
	                
	                if((magicSearchDataItemsList.get(position)).getRes_name() !=null){
	                	holder.secondaryText.setText((magicSearchDataItemsList.get(position)).getRes_name());
	                }else{
	                	holder.secondaryText.setVisibility(View.INVISIBLE);
	                }
	                	                
	            }else if(magicSearchDataItemsList.get(position).getType().equals("R")){
	                holder.msWaitTimeView.setVisibility(View.INVISIBLE);
	                holder.textWaittime.setVisibility(View.INVISIBLE);
	                holder.lastUpdate.setVisibility(View.INVISIBLE);	                
	                if((magicSearchDataItemsList.get(position)).getName() !=null){
	                	holder.mainText.setText((magicSearchDataItemsList.get(position)).getName());
	                }	
	                
	            }else if(magicSearchDataItemsList.get(position).getType().equals("A")){
	                holder.msWaitTimeView.setVisibility(View.VISIBLE);
	                holder.textWaittime.setVisibility(View.VISIBLE);
	                holder.lastUpdate.setVisibility(View.VISIBLE);	                
	                if((magicSearchDataItemsList.get(position)).getName() !=null){
	                	holder.mainText.setText((magicSearchDataItemsList.get(position)).getName());
	                }
	                if((magicSearchDataItemsList.get(position)).getFastpass()!=null){
	                	holder.secondaryText.setText((magicSearchDataItemsList.get(position)).getFastpass());
	                }else{
	                	holder.secondaryText.setVisibility(View.INVISIBLE);
	                }
	                
	                if((magicSearchDataItemsList.get(position)).getWaittime()!=null){
	                	holder.textWaittime.setText((magicSearchDataItemsList.get(position)).getWaittime());
	                }
	                
	                if((magicSearchDataItemsList.get(position)).getLastupdate()!=null){
	                	holder.lastUpdate.setText((magicSearchDataItemsList.get(position)).getLastupdate());
	                }
	            }else if(magicSearchDataItemsList.get(position).getType().equals("ST")){
	                holder.msWaitTimeView.setVisibility(View.INVISIBLE);
	                holder.textWaittime.setVisibility(View.INVISIBLE);
	                holder.lastUpdate.setVisibility(View.INVISIBLE);	                
	                if((magicSearchDataItemsList.get(position)).getName() !=null){
	                	holder.mainText.setText((magicSearchDataItemsList.get(position)).getName());
	                }
	                
	                if((magicSearchDataItemsList.get(position)).getShow_time()!=null){
	                	holder.secondaryText.setText((magicSearchDataItemsList.get(position)).getShow_time());
	                }else{
	                	holder.secondaryText.setVisibility(View.INVISIBLE);
	                }
	                
	            }else if(magicSearchDataItemsList.get(position).getType().equals("MS")){
	                holder.msWaitTimeView.setVisibility(View.INVISIBLE);
	                holder.textWaittime.setVisibility(View.INVISIBLE);
	                holder.lastUpdate.setVisibility(View.INVISIBLE);	                
	                if((magicSearchDataItemsList.get(position)).getTitel() !=null){
	                	holder.mainText.setText((magicSearchDataItemsList.get(position)).getTitel());
	                }	                
	            }else if(magicSearchDataItemsList.get(position).getType().equals("SL")){
	                holder.msWaitTimeView.setVisibility(View.INVISIBLE);
	                holder.textWaittime.setVisibility(View.INVISIBLE);
	                holder.lastUpdate.setVisibility(View.INVISIBLE);
	                if((magicSearchDataItemsList.get(position)).getName() !=null){
	                	holder.mainText.setText((magicSearchDataItemsList.get(position)).getName());
	                }
	                
	            }
	            
	            // Stored on the holder so the click handler gets the item without indexing the
	            // list.
	            holder.magicSearchDataItem = magicSearchDataItemsList.get(position);
	            
	            return convertView;
	        }
			
	    }
	    
	    private String searchString = "";
	    private GetMagicSearchDetail getMagicSerachDetailAsynchTask;
	    private boolean open = false;
	    private boolean isLoading = false;
	    
	    /**
	     * Fetches results for params[0] on a worker thread and publishes them to the result list
	     * on the main thread.
	     */
	    class GetMagicSearchDetail extends	AsyncTask<String, Integer, List<MagicSearchDataItem>>{
			
			@Override
			protected List<MagicSearchDataItem> doInBackground(String... params) {
				
				List<MagicSearchDataItem> magicSearchDetaItemList = new ArrayList<MagicSearchDataItem>();				
				try{
					Log.v("FoodDetailAC", "MyList:- http://www.parkapp.example/iPhone/magicsearch.php?searchstring="+params[0]);
					// URLEncoder uses form encoding, so "space mountain" is sent as
					// "space+mountain" while the log line above shows the raw text. On success an
					// SL "Search The Lounge" item is appended at the end, so every successful
					// response yields at least one row.
					magicSearchDetaItemList = MWXMLPushPullParser.parseMagicSearchDetail(MWXMLPushPullParser.downloadUrl("http://www.parkapp.example/iPhone/magicsearch.php?searchstring="+URLEncoder.encode(params[0], "UTF-8")));
					MagicSearchDataItem lastmagicSearchDataItem = new MagicSearchDataItem();
		            lastmagicSearchDataItem.setUrl("http://www.parkapp.example/chatroom_search_results.php?txt_type=post&iphone=1&txt_search=");
		            lastmagicSearchDataItem.setName("Search The Lounge");
		            lastmagicSearchDataItem.setType("SL");
		            magicSearchDetaItemList.add(lastmagicSearchDataItem);		            
		            Log.v("MainDashBoard", "List:- "+magicSearchDetaItemList.toString());
				}catch(Exception ex){
					isLoading = false;
				}
				return magicSearchDetaItemList;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onProgressUpdate(Integer... progress) {
			}

			@Override
			protected void onPostExecute(List<MagicSearchDataItem> result) {
				
				// Only a non-empty result replaces the adapter; an empty or failed result leaves
				// the earlier list in place.
				if(result!=null && result.size()>0){
					magicSearchCustomeAdapter = new MagicSearchCustomeAdapter(MainDashboardActivity.this, R.layout.magic_search_item_row,result);
					magicSearchList.setAdapter(magicSearchCustomeAdapter);					
				}
				isLoading = false;
			}
	    }
	    
	    /////////////////////////////   Second Adapter  to Load Backmenu //////////////////////////////////////////
	 	
	    protected class LoadBackAsynchTask extends AsyncTask<Void, Void, Void> {
	 		
	 		/**
	 		 * Picks MENUE or MENUE1 by SplashScreen.itemPurchased, copies it into a new list and
	 		 * builds the menu adapter with m_onSearchMenu as its search callback. onPostExecute
	 		 * then wires the menu on the main thread.
	 		 */
	 		@Override
	 		protected Void doInBackground(Void... arg0) {
	 			
	 			List<String> MENU = new ArrayList<String>();
	 		
	 			if(!SplashScreen.itemPurchased)
	 			{
	 				for (String MENU2 : MENUE) {					
	 					MENU.add(MENU2);				
	 				}
	 			}else
	 			{
	 				for (String MENU2 : MENUE1) {					
	 					MENU.add(MENU2);				
	 				}
	 			}	 			

	 			adapter = new DashboardAdapter(MainDashboardActivity.this, R.layout.list_item,MENU,m_onSearchMenu);
	 			
	 	
	 			return null;
	 		}
	 		
	 		@Override
	 		protected void onPostExecute(Void result) {
	 			LoadBackMenu();
	 		}

	 	}
	    
	    
	    /**
	     * First link of the load chain started in onResume: getRank runs on a worker thread, then
	     * the sidebar is closed and LoadDashBoard runs on the main thread.
	     */
	    protected class LoadRankAsynchTask extends AsyncTask<Void, Integer,String> {
	    	
			
			@Override
			protected String doInBackground(Void... params) {
				String result="";
				try {
					//http request for rank
		        	getRank();
		            
				} catch (Exception e) {
					
					
				}								
				return result;
			}

			@Override
			protected void onProgressUpdate(Integer... progress) {
					
			}

			@Override
			@SuppressLint("NewApi") protected void onPostExecute(String result) {
				if(mLayout.isOpening())
		        	mLayout.closeSidebar();
				
				LoadDashBoard();
			}
	    	
	    }
	    
	    
	 ///////////////////////////////////////////////////// Load dashboard feed /////////////////////////////////////////////////////////
	    
	   protected class LoadFeedAsynchTask extends	AsyncTask<Void, Integer,List<MW_News>> {
		   
		   /**
		    * Shown in onPreExecute and dismissed in onPostExecute, so it stays up for the whole
		    * download and parse.
		    */
		   ProgressDialog pd ;
			@Override
			protected void onPreExecute() {
				pd  = new ProgressDialog(MainDashboardActivity.this);
				pd.setMessage("loading...");
				pd.show();
			}			
			/**
			 * Downloads one XML document and reads its sections in this order: News, BestoftheDay,
			 * Weather, Event, MW_Event, Food, restaurants, Ride, Top6RecentPulse, Ride again,
			 * TopOfRTPost. Everything runs inside one try. An exception stops the remaining
			 * sections: lists assigned before the failure hold new and possibly partial data, and
			 * later ones keep the previous load's values, or null on the first load.
			 */
			@Override
			protected List<MW_News> doInBackground(Void... params) {
				
				try
		        {
					
					String feedURL = "http://www.parkapp.example/iPhone/getMWNews.php";

					String KEY_News="News", 
						   KEY_Event="Event",
						   KEY_Upcoming_Events="MW_Event",
						   KEY_Food = "Food",
						   Key_Restaurants = "restaurants",
						   Key_Ride = "Ride",
						   Key_Top6RecentPulse = "Top6RecentPulse",
						   Key_TopOfRTPost = "TopOfRTPost",
						   Key_Weather = "Weather",
						   Key_BestPostOfTheDay = "BestoftheDay";

					
					String xml="";
					XMLParser parser = new XMLParser();
					xml = parser.getXmlFromUrl(feedURL); // getting XML
					Document doc = parser.getDomElement(xml); // getting DOM element

					Element e;

					
					mwNewslist=new ArrayList<MW_News>();
					MW_News mwNews =new MW_News();
					newsList=new ArrayList<News>();	
					
					NodeList  newsNodes = doc.getElementsByTagName(KEY_News);
					// The first nine News elements are read by position. Element 0 is the park
					// summary stored as MW_News, and elements 1 to 8 become News items, so
					// newsList gets eight entries from a feed with nine.
					for (int i = 0; i < 9; i++) {
						
						if(i==0){													
																
							mwNews = new MW_News();
							e = (Element) newsNodes.item(i);
							
							mwNews.setDca_crowd_index(parser.getValue(e, "dca_crowd_index"));							
							mwNews.setDca_park(parser.getValue(e, "dca_park"));							
							mwNews.setDeluxe(parser.getValue(e, "deluxe"));							
							mwNews.setDl_crowd_index(parser.getValue(e, "dl_crowd_index"));							
							mwNews.setDl_park(parser.getValue(e, "dl_park"));							
							mwNews.setMagic_hours(parser.getValue(e, "magic_hours"));
							mwNews.setRefurbishment(parser.getValue(e, "refurbishment"));					
							mwNews.setSoCal(parser.getValue(e, "SoCal"));							
							mwNews.setSoCal_Select(parser.getValue(e, "SoCal_Select"));							
							mwNews.setType(parser.getValue(e, "type"));							
							mwNewslist.add(mwNews);
							
						}else{
							
							News news=new News();
							e = (Element) newsNodes.item(i);
							
							news.setChat_img(parser.getValue(e, "chat_img"));
							news.setCreatedon(parser.getValue(e, "createdon"));
							news.setId(parser.getValue(e, "id"));													
							
							
							// When the description element has a child node, that first child's
							// value is used directly, so text split across several nodes keeps
							// only its first part. Otherwise the parser's getValue is the
							// fallback.
							NodeList titleNode = e.getElementsByTagName("news_description_mob");
							if(titleNode.item(0) != null && titleNode.item(0).getFirstChild() != null){
								Element titleElement = (Element)titleNode.item(0);
								news.setNews_description_mob(titleElement.getFirstChild().getNodeValue());
								} else {
									news.setNews_description_mob(parser.getValue(e, "news_description_mob"));
								}

													
							news.setPost_url(parser.getValue(e, "post_url"));							
							news.setTimestamp(parser.getValue(e, "timestamp"));		
							news.setType(parser.getValue(e, "type"));							
							news.setUser_id(parser.getValue(e, "user_id"));									    
							news.setUser_image(parser.getValue(e, "user_image"));						
							news.setUser_name(parser.getValue(e, "user_name"));															
							newsList.add(news);
							
						}				
					}
					
					// best post of the day
					
					bestPost=new ArrayList<News>();
					News news=new News();
										
					// Only the first BestoftheDay element is read, giving a one-entry bestPost
					// list.
					NodeList  bestPostNode = doc.getElementsByTagName(Key_BestPostOfTheDay);
					Element bestPostElement = (Element)bestPostNode.item(0);
					
					news.setId(parser.getValue(bestPostElement, "id"));							
					news.setNews_description_mob(parser.getValue(bestPostElement, "news_description_mob"));
					news.setPost_url(parser.getValue(bestPostElement, "post_url"));
					news.setUser_id(parser.getValue(bestPostElement, "user_id"));
					news.setUser_image(parser.getValue(bestPostElement, "user_image"));
					news.setUser_name(parser.getValue(bestPostElement, "user_name"));
					bestPost.add(news);
					// loading weather in the list
					
					weatherList=new ArrayList<Weather>();
					Weather weather=new Weather();
					
					NodeList  weatherNode = doc.getElementsByTagName(Key_Weather);
					Element weatherElement = (Element)weatherNode.item(0);
					
					// The current weather icon is fetched and decoded right here on the worker
					// thread, so a slow fetch delays the rest of the parse and a throwing one
					// (such as a malformed URL) stops it.
					String imageURL = parser.getValue(weatherElement, "w_current_image");
					Bitmap weatherImage = BitmapFactory.decodeStream((InputStream)
	                        new URL(imageURL).getContent());
					weather.setWeatherImage(weatherImage);
					weather.setTextForecast(parser.getValue(weatherElement, "w_forecast_text"));
					weather.setWeatherTextM(parser.getValue(weatherElement, "w_current_temp"));
					weather.setWeatherTextC(parser.getValue(weatherElement, "w_current_text"));
					weather.setDay1(parser.getValue(weatherElement, "day1"));
					weather.setDay2(parser.getValue(weatherElement, "day2"));
					weather.setDay3(parser.getValue(weatherElement, "day3"));
					weather.setDay4(parser.getValue(weatherElement, "day4"));
					weather.setDay5(parser.getValue(weatherElement, "day5"));
					weatherList.add(weather);
					
					// loading event list, split by park
					
					dlEventList=new ArrayList<Event>();
					clEventList=new ArrayList<Event>();
					
					String parkName="";
					// Each event is sorted by the name of its parent element: the first name
					// tested goes to dlEventList, the second to clEventList, and any other parent
					// is dropped. The parent name is also stored as the event's type.
					NodeList  eventNodes = doc.getElementsByTagName(KEY_Event);						
					for (int i = 0; i < eventNodes.getLength(); i++) {
						
						Event event=new Event();
						e = (Element) eventNodes.item(i);
				        parkName = e.getParentNode().getNodeName();
						
						event.setEvent_desc(parser.getValue(e, "Event_desc"));
						event.setEvent_name(parser.getValue(e, "Event_name"));							
						event.setTimestamp(parser.getValue(e, "timestamp"));
						event.setType(parkName);
						
						if(parkName.equals("Disneyland")){
							dlEventList.add(event);
						}else if(parkName.equals("Disney_California_Adventure")){
							clEventList.add(event);
						}
					}
					
					// Loading Upcoming celebration in the list
					
					upcoming_EventsList=new ArrayList<Upcoming_Events>();
					
					// Each MW_Event element becomes one Upcoming_Events entry, in document order.
					NodeList  upcomingEventNodes = doc.getElementsByTagName(KEY_Upcoming_Events);						
					for (int i = 0; i < upcomingEventNodes.getLength(); i++) {
						
						Upcoming_Events upcomingEvent = new Upcoming_Events();
						e = (Element) upcomingEventNodes.item(i);						
						
						upcomingEvent.setEvent_date(parser.getValue(e, "event_date"));
						upcomingEvent.setUpc_Event_desc(parser.getValue(e, "upc_Event_desc"));							
						upcomingEvent.setUpc_Event_name(parser.getValue(e, "upc_Event_name"));
						
						upcomingEvent.setUpc_post_url(parser.getValue(e, "upc_post_url"));
						upcomingEvent.setUpc_timestamp(parser.getValue(e, "upc_timestamp"));
						upcomingEvent.setUpc_user_id(parser.getValue(e, "upc_user_id"));
						upcomingEvent.setUpc_user_image(parser.getValue(e, "upc_user_image"));
						upcomingEvent.setUpc_user_name(parser.getValue(e, "upc_user_name"));
						
						upcoming_EventsList.add(upcomingEvent);
						
					}
					
					// Loading Food in the list
					
					foodList=new ArrayList<Food>();
					
					// Each Food element becomes one Food entry, in document order.
					NodeList  foodNodes = doc.getElementsByTagName(KEY_Food);						
					for (int i = 0; i < foodNodes.getLength(); i++) {
						
						Food food = new Food();
						e = (Element) foodNodes.item(i);						
						
						food.setChat_img(parser.getValue(e, "chat_img"));
						food.setDatetime(parser.getValue(e, "datetime"));							
						food.setNews_description_mob(parser.getValue(e, "news_description_mob"));
						
						food.setPost_url(parser.getValue(e, "post_url"));
						food.setTimestamp(parser.getValue(e, "timestamp"));
						food.setUser_image(parser.getValue(e, "user_image"));
						food.setUser_name(parser.getValue(e, "user_name"));	
						
						foodList.add(food);
						
					}
					
					// Loading Restaurants in the list
								
					List <Restaurants> restaurantList =new ArrayList<Restaurants>();
					Restaurants restaurants = new Restaurants();													
					
					NodeList  restaurantNodes = doc.getElementsByTagName(Key_Restaurants);						
					for (int i = 0; i < restaurantNodes.getLength(); i++) {
						
						e = (Element) restaurantNodes.item(i);						
						
						restaurants.setID(parser.getValue(e, "iD"));
						restaurants.setRes_name(parser.getValue(e, "res_name"));							
						restaurants.setResturant_page_url(parser.getValue(e, "resturant_page_url"));
						restaurants.setTimestamp(parser.getValue(e, "timestamp"));
						restaurants.setUrl(parser.getValue(e, "url"));												
						
						restaurantList.add(restaurants);
						
					}
					
					// Loading Rides in the list
										
					List <Ride> rideList =new ArrayList<Ride>();
					Ride ride = new Ride();													
					
					NodeList  rideNodes = doc.getElementsByTagName(Key_Ride);						
					for (int i = 0; i < rideNodes.getLength(); i++) {
						
						e = (Element) rideNodes.item(i);											
						
						ride.setFastpass(parser.getValue(e, "fastpass"));
						ride.setFp_postedon(parser.getValue(e, "fp_postedon"));							
						ride.setIs_fastpass(parser.getValue(e, "is_fastpass"));
						
						ride.setLastupdate(parser.getValue(e, "lastupdate"));
						ride.setLat(parser.getValue(e, "lat"));
						ride.setLong1(parser.getValue(e, "long"));
						ride.setParkName(parser.getValue(e, "parkName"));
						
						ride.setRideID(parser.getValue(e, "rideID"));
						ride.setRideLocation(parser.getValue(e, "rideLocation"));
						ride.setTimestamp(parser.getValue(e, "timestamp"));
						ride.setTitle(parser.getValue(e, "title"));
						ride.setWaittime(parser.getValue(e, "waittime"));
						
						rideList.add(ride);						
					}
					
					// loding the Top6Recent Pulse
					
					top6RecentPulseList=new ArrayList<Top6RecentPulse>();
					
					NodeList  pulseNodes = doc.getElementsByTagName(Key_Top6RecentPulse);						
					for (int i = 0; i < pulseNodes.getLength(); i++) {
						
						Top6RecentPulse top6RecentPulse = new Top6RecentPulse();
						e = (Element) pulseNodes.item(i);						
						
						top6RecentPulse.setDatetime(parser.getValue(e, "datetime"));
						top6RecentPulse.setMsg(parser.getValue(e, "msg"));							
						top6RecentPulse.setPrefix(parser.getValue(e, "prefix"));
						top6RecentPulse.setTimestamp(parser.getValue(e, "timestamp"));						
												
						top6RecentPulseList.add(top6RecentPulse);
						
					}
					
					
					// Loading TopOfRTLand

					List <TopOfRTLand> topOfRTLandList =new ArrayList<TopOfRTLand>();
					TopOfRTLand topOfRTLand = new TopOfRTLand();													
					
					NodeList  rideNodesForLand = doc.getElementsByTagName(Key_Ride);						
					for (int i = 0; i < rideNodesForLand.getLength(); i++) {
						
						e = (Element) rideNodesForLand.item(i);											
						
						topOfRTLand.setChat_img(parser.getValue(e, "chat_img"));
						topOfRTLand.setCreatedon(parser.getValue(e, "createdon"));							
						topOfRTLand.setId(parser.getValue(e, "id"));
						topOfRTLand.setNews_description_mob(parser.getValue(e, "news_description_mob"));
						topOfRTLand.setNewsLand(parser.getValue(e, "newsLand"));
						topOfRTLand.setPost_url(parser.getValue(e, "post_url"));
						topOfRTLand.setTimestamp(parser.getValue(e, "timestamp"));
						topOfRTLand.setUser_id(parser.getValue(e, "user_id"));
						topOfRTLand.setUser_image(parser.getValue(e, "user_image"));
						topOfRTLand.setUser_name(parser.getValue(e, "user_name"));
												
						
						topOfRTLandList.add(topOfRTLand);						
					}
					
					// Loding TopOfRTPostList
								
					topOfRTPostList=new ArrayList<TopOfRTPost>();
					TopOfRTPost topOfRTPost = new TopOfRTPost();													
					
					NodeList  postNodes = doc.getElementsByTagName(Key_TopOfRTPost);						
					for (int i = 0; i < postNodes.getLength(); i++) {
						
						topOfRTPost = new TopOfRTPost();
						e = (Element) postNodes.item(i);											
						
						topOfRTPost.setChat_img(parser.getValue(e, "chat_img"));
						topOfRTPost.setCreatedon(parser.getValue(e, "createdon"));							
						topOfRTPost.setId(parser.getValue(e, "id"));
						topOfRTPost.setNews_description_mob(parser.getValue(e, "news_description_mob"));						
						topOfRTPost.setPost_url(parser.getValue(e, "post_url"));
						topOfRTPost.setTimestamp(parser.getValue(e, "timestamp"));
						topOfRTPost.setType(parser.getValue(e, "type"));
						topOfRTPost.setUser_id(parser.getValue(e, "user_id"));
						topOfRTPost.setUser_image(parser.getValue(e, "user_image"));
						topOfRTPost.setUser_name(parser.getValue(e, "user_name"));
												
						
						topOfRTPostList.add(topOfRTPost);						
					}
					
				}
				catch(Throwable t)
				{
					// Any Throwable, errors included, is logged and the method still returns the
					// static mwNewslist. onPostExecute therefore always runs and builds the
					// adapter from whatever the lists hold.
					Log.e("AndroidNews", t.getMessage(), t);
				}
						
				return mwNewslist;
			}

			@Override
			protected void onProgressUpdate(Integer... progress) {
				
					
			}

			@Override
			protected void onPostExecute(List<MW_News> mwNewslist) {
				// Dividers are removed and the progress dialog is dismissed on the main thread
				// before the adapter is set.
				listViewDashboard.setDividerHeight(0);
				listViewDashboard.setDivider(null);
				
				pd.dismiss();
								
				// This local adapter shadows the menu adapter field, which LoadBackAsynchTask
				// fills next. The fonts and the click callback go to the dashboard adapter.
				ListViewDashBoardCustomizeAdapter adapter = new ListViewDashBoardCustomizeAdapter(MainDashboardActivity.this, Avenir_Heavy_Font,Avenir_45_Book_Font,m_onClickDashBoardInfoDetailsView);				
				listViewDashboard.setAdapter( adapter );
				// Menu building starts only after the dashboard list is set, which ends the rank,
				// feed and menu chain.
				new LoadBackAsynchTask().execute();
			}
	    } 
	   
	   /**
	    * Handed to the menu adapter; a search string from there is opened through
	    * OnShowDetalWebView.
	    */
	   private DashboardAdapter.onSearchMenu m_onSearchMenu = new DashboardAdapter.onSearchMenu() {
			
			
			@Override
			public void onSearch(String search) {
				m_FoodDetailMessage.OnShowDetalWebView(search);
				
			}
		};
		
		
		
		/**
		 * Every dashboard click first arms the ad flag. Type 1 and type 2 open fixed screens 701
		 * and 702, and any other type, 3 included, opens the given URL with code 708.
		 */
		private ListViewDashBoardCustomizeAdapter.onClickDashBoardInfoDetailsView m_onClickDashBoardInfoDetailsView = new ListViewDashBoardCustomizeAdapter.onClickDashBoardInfoDetailsView() {
			
			@Override
			public void onClickDashBoardDetails(String url,int type) {
				
				startAddForFuture();
				
				if(type == 1)
				{
					 m_FoodDetailMessage.OnShowDetalFromList(701);
				}
				else if(type ==2)
				{
					 m_FoodDetailMessage.OnShowDetalFromList(702);
				}
				else if(type ==3)
				{
					 m_FoodDetailMessage.OnShowDetalWebView(url,708);
				}
				
				else{
					m_FoodDetailMessage.OnShowDetalWebView(url,708);
				}
				
			}
		};
		
		/**
		 * Besides the ad decision and the load chain, every resume points the shared back-action
		 * hook at this instance again.
		 */
		@Override
		protected void onResume() {			
			super.onResume();			
			// The full-screen ad is scheduled only when the flag set by startAddForFuture is on
			// and the shared counter is exactly 4. For example, a counter of 3 becomes 4 on the
			// next plain resume, and the following resume shows the ad if the flag is set by then.
			// Either way the rank, feed and menu are loaded on that resume.
			if(MainTabBarActivity.isAddNeedtoShow && MainTabBarActivity.adShowCount == 4){
				Log.v("MainDashBoard", "isAddNeedtoShow is true");
				// The ad Runnable resets the shared counter and shows the ad only when nothing was
				// purchased; after a purchase it does nothing and leaves the counter at 4.
				addRunnable = new Runnable() {
					
					@Override
					public void run() {
						if(!SplashScreen.itemPurchased){
							MainTabBarActivity.adShowCount = 0;
							MainTabBarActivity.showFullScreenAd();
						}						
					}
				};
				if(addRunnable!=null)
					addHandler.removeCallbacks(addRunnable);
				// The ad appears 5000 ms later unless startAddForFuture removes this Runnable
				// first, as any menu, login or dashboard click does. For example, a menu tap 3
				// seconds after resume cancels the ad and arms the flag again.
				addHandler.postDelayed(addRunnable, 5000);				
				// Cleared now, so a later resume schedules an ad again only after a new navigation
				// arms the flag.
				MainTabBarActivity.isAddNeedtoShow = false;
				new LoadRankAsynchTask().execute();
			}else{
				// Counted on every resume that does not schedule the ad.
				MainTabBarActivity.adShowCount++;
				if(mLayout.isOpening())
					mLayout.closeSidebar();	   
				try { 
					Log.v("onResume()", "Dashboard onResume()");
					new LoadRankAsynchTask().execute();						
				} catch (Exception e) {
					
					
				}
			}				   
		   
		   // Set on every resume so the shared back action closes this activity's sidebar first
		   // and finishes it otherwise, matching onBackPressed.
		   MainTabBarActivity.backActionInterface = new MainTabBarActivity.BackActionInterface() {
			
				@Override
				public void onBackAction() {				
					if(mLayout.isOpening())
	            		mLayout.closeSidebar();
	            	else
	            		finish();	            		
				}
			};
			
		}

		
	   @Override
		protected void onStart() {			
			super.onStart();
		   
		}
	   
	   public static Boolean isToggle = false;
	   
	protected void onPause() {
		Log.v("MianDashBoard","onPause()");		
		super.onPause();		
	}
	
	/**
	 * Called before each navigation. It drops any pending ad Runnable from addHandler and sets the
	 * shared flag that onResume checks against the counter.
	 */
	private void startAddForFuture(){
		Log.v("MianDashBoard","startAddForFuture");
		addHandler.removeCallbacks(addRunnable);
		MainTabBarActivity.isAddNeedtoShow = true;
	}
	
}
