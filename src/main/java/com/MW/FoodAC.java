/*
 * Shows a sectioned list of food categories parsed from a remote feed next to a slide-out sidebar
 * menu, and turns taps into calls on the static m_FoodDetailMessage receiver. Each onResume starts
 * a thread that parses the feed into messages and posts mUpdateResults to the main-thread handler.
 * That handler builds the category list in loadWaitTime and the sidebar in LoadBackMenu. A rank
 * task runs on resume and on right swipes; it stores the user's rank in default preferences and
 * then rebuilds the sidebar. Taps in either list call startAddForFuture, which cancels the pending
 * full-screen ad and re-arms the flag that onResume reads.
 */
package com.MW;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MW.DashboardAdapter;
import com.MW.FeedParser;
import com.MW.FetchFoodList;
import com.MW.FetchRank;
import com.MW.FoodAdapter;
import com.MW.GestureRecognizer;
import com.MW.MWMessage;
import com.MW.R;
import com.MW.SectionAdapter;
import com.MW.Shared;
import com.MW.SplashScreen;
import com.MW.app.MainTabBarActivity;
import com.andoid.cslbd.mwp.widget.AnimationLayout;
import com.androidquery.AQuery;
import com.app316.homeschoollounge.shared.PrefsValues;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Must run inside a parent activity, because getParent() drives the title-bar spinner. The
 * receiver must be assigned before the screen takes input, because the back button, the top image,
 * category rows and menu entries all call it directly.
 */
public class FoodAC extends Activity implements AnimationLayout.Listener {

	/** Receiver of the screen codes that the screens send; the tab host assigns it. */
	public interface FoodDetailMessage {
		void OnShowDetalWebView(String strUrl);
		void OnClickbackButton(int openType);
		void OnShowDetalMessage(String id, String title);
		void OnClickCombinedViewButton(int openType);
		void OnShowDetalWebView(String strUrl, int openType);
		/**
		 * Receives the fixed screen codes sent by the add* helpers below.
		 */
		void OnShowDetalFromList(int openType);
		void OnMagicSerachOpen(com.MW.model.MagicSearchDataItem magicSearchDataItem);
	}
	
	public static final String TAG = "Demo";
	
	/**
	 * A one-shot request: onCreate toggles the sidebar once when this is set and then clears it,
	 * so the request affects only the next creation.
	 */
	public static Boolean isToggle = false;
	
	/**
	 * Written by the feed thread in StartThread and read on the main thread once mUpdateResults
	 * runs. It is null until the first parse succeeds; if loadWaitTime runs before then, its loop
	 * throws and the Throwable catch only hides the spinners.
	 */
	private List<MWMessage> messages; 
	ArrayList<String> foodNames;
	ArrayList<String> foodIds;
	private String searchString="";
	/**
	 * Static and shared by all instances, and assigned outside this class. Every add* helper, the
	 * back button and category taps call it, so it must be set before any of them run.
	 */
	public static FoodAC.FoodDetailMessage m_FoodDetailMessage;
	
	/**
	 * Holds the delayed full-screen ad that onResume schedules. startAddForFuture removes
	 * addRunnable from this handler, so a tap within the delay cancels the ad.
	 */
	private Handler addHandler = new Handler();
	private Runnable addRunnable;
	SharedPreferences app_preferences ;
	SharedPreferences.Editor editor;
	WebView web;
	public ProgressBar prograssBar;
	protected View mSidebar;
    protected View mContent;
    LinearLayout linear; 
    protected  AnimationLayout mLayout, msidebarLayout;
    protected ListView mList;
    // for dashboard
    private EditText editTextSearch;
    private ListView listView;
    
	/**
	 * Sidebar labels shown when the item has not been purchased; MENUE1 is used otherwise and
	 * swaps the upgrade entry for a guide entry. Labels must stay identical to the literals in
	 * LoadBackMenu's chain, which compares them with ==. Identical literals are interned, so equal
	 * strings built at run time would not match.
	 */
	static final String[] MENUE = new String[] { "Your MouseRank", "Disneyland Park", "Disney California Adventure", "MouseWait Food",
		"MouseWait Lounge", "Upgrade to Platinum!", "Food- Menus", "Notifications", "MW Store", "MouseWait DashBoard",  
		"Post To The Lounge", 
		"ToDo List", "MyMW", "Hours & Events", "MouseWait Resources", "whatNEXT?¨", "Find Food Near You", "Restrooms Near You", "Events Near You", "MouseWait Passholders", 
		"Disneyland¨ Secrets", "Get MouseWait in your Facebook Newsfeed", 
		"Live Disneyland¨ Webcams", "Mattercam Land",
		"MouseWait Radio", "MouseWait Tips& Updates", "Support", "app316.com", "Weather", "Reminders", "Settings"};
	
	static final String[] MENUE1 = new String[] { "Your MouseRank", "Disneyland Park", "Disney California Adventure", "MouseWait Food",
		"MouseWait Lounge", "Food- Menus", "Notifications", "MW Store", "MouseWait DashBoard",  
		"Post To The Lounge", 
		"ToDo List", "MyMW", "Hours & Events", "MouseWait Resources", "whatNEXT?¨", "Find Food Near You", "Restrooms Near You", "Events Near You", "MouseWait Passholders", 
		"Insider's Guide", 
		"Disneyland¨ Secrets", "Get MouseWait in your Facebook Newsfeed", 
		"Live Disneyland¨ Webcams", "Mattercam Land",
		"MouseWait Radio", "MouseWait Tips& Updates", "Support", "app316.com", "Weather", "Reminders", "Settings"};
	
	 ImageView topImage;
	 ProgressBar progressBar ;
	 ImageButton btnSort, btnBack, btnBackward ;
	 private ImageButton btnMWMenu , btnRefresh;
	 private ImageButton imageBtnRefresh;
	 private RelativeLayout containsBody,layoutToMove;
		private PrefsValues m_PrefsValues; 
	 
		private	boolean open=false;
		/**
		 * Search callback passed to each DashboardAdapter; it sends the search text straight to
		 * the receiver's web-view method.
		 */
		private DashboardAdapter.onSearchMenu m_onSearchMenu = new DashboardAdapter.onSearchMenu() {
	        
			public void onSearch(String search) {
				m_FoodDetailMessage.OnShowDetalWebView(search);
			}
	    };
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.foodtest_list);
    
        mLayout = (AnimationLayout) findViewById(R.id.animation_layout);
      
        mLayout.setListener(this);
        
        mSidebar = findViewById(R.id.animation_layout_sidebar);
        mContent = findViewById(R.id.animation_layout_content);
         
        LinearLayout animation_layout_content = (LinearLayout) findViewById(R.id.animation_layout_content);

        // Uses the tab host's shared bitmap as the background of both the animation layout and its
        // content pane.
        Drawable dr = new BitmapDrawable(MainTabBarActivity.bitmap);
       
        if(dr!=null){
       
        	mLayout.setBackgroundDrawable(dr);
        	animation_layout_content.setBackgroundDrawable(dr);
        }
   
        topImage = (ImageView) findViewById(R.id.topImage);
        
        topImage.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				addDashBoard();
			}
			
		});
       
        prograssBar = (ProgressBar)findViewById(R.id.progressbar);
		prograssBar.setVisibility(View.INVISIBLE);
		// Clears the parent activity's title-bar spinner; getParent() is non-null only when this
		// screen is embedded in a parent activity.
		getParent().setProgressBarIndeterminateVisibility(false);
	
		app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = app_preferences.edit();
		 
	    // Resets the shared to-do flag, so the first tap on the sort button sets it to true.
	    Shared.instance().isToDo  = false;
	    // A stored non-empty background URL replaces imageView1's picture through AQuery. The call
	    // uses memory and file caching, a 480-pixel target width, the backg drawable as fallback,
	    // a fade-in, and Float.MAX_VALUE as the ratio, which AQuery treats as preserving aspect
	    // ratio.
	    String url = app_preferences.getString("Background_URL", null);
		if(url!=null && url.length()>0){
		    AQuery aQuery = new AQuery(this);
			aQuery.id(R.id.imageView1).image(url, true, true, 480, R.drawable.backg, null, AQuery.FADE_IN, Float.MAX_VALUE);
		}

		btnSort = (ImageButton) findViewById(R.id.btnForward);
		btnSort.setVisibility(View.INVISIBLE);
		getParent().setProgressBarIndeterminateVisibility(false);
		
		btnSort.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			
				// Flips the shared to-do flag and swaps the icon to match, then rebuilds the
				// category list from the messages already parsed.
				if(Shared.instance().isToDo){
					btnSort.setImageResource(R.drawable.todobttnnew);
					Shared.instance().isToDo  = false;
					loadWaitTime();
				}else
				{
					btnSort.setImageResource(R.drawable.done);	
					Shared.instance().isToDo  = true;
						
						loadWaitTime();
					
				}
			
			}
		});

		btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onClickBackButton();
			}
		});
		btnBackward = (ImageButton) findViewById(R.id.btnBackward);
		btnBackward.setVisibility(View.INVISIBLE);
		btnBackward.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			}
		});
		
		btnRefresh = (ImageButton) findViewById(R.id.btnRefresh);
		btnRefresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Refresh only shows the spinners and rebuilds from the last parsed messages; it
				// does not start a new feed fetch. loadWaitTime hides the spinners again when it
				// finishes.
				prograssBar.setVisibility(View.VISIBLE);
				getParent().setProgressBarIndeterminateVisibility(true);
				loadWaitTime();
			}
		});
		
		if (isToggle) {
			mLayout.toggleSidebar();
			isToggle = false;
		}
	}
	
    /**
     * Filters MENUE by the search text. An empty text keeps every entry. Otherwise an entry is
     * kept when it starts with the untrimmed text, ignoring case, or contains the trimmed text at
     * an index above zero. Entries shorter than the text are skipped. For "near", "Find Food Near
     * You" has no prefix match, but indexOf returns 10, so it is kept.
     */
    private void updateAdapter(String searchText) {
    	 int textlength = searchText.length();
    	 List<String> arrayList=new ArrayList();
    	for (int i = 0; i < MENUE.length; i++) {
              if (textlength <= MENUE[i].length()) {
            	  String string=MENUE[i];
            	if( textlength==0)
            	{
            		 arrayList.add(MENUE[i]);
            	}
            	else { 
            			 
                  if (searchText.toString().toLowerCase().contentEquals(MENUE[i].subSequence(0, textlength).toString().toLowerCase()))
                  {
                	  arrayList.add(MENUE[i]);
                  }
        			else  
        			 {      
        				int index= (string.toLowerCase()).indexOf(searchText.toString().trim().toLowerCase());
        				if(index>0){
                		  arrayList.add(MENUE[i]);
        				}
        			}
        	   }
            	      
              } 
    	    
    	}
    		    
    	 // Builds a new adapter on each call, carrying the same search callback as the sidebar.
    	 DashboardAdapter adapter=new DashboardAdapter(this, R.layout.list_item, arrayList , m_onSearchMenu);
    	    listView.setAdapter(adapter);
    }
 
    
    public void onClickContentButton(View view) {
       mLayout.toggleSidebar();
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open sidebar; only a press made while it is closed
        // finishes the activity.
        if (mLayout.isOpening()) {
               mLayout.closeSidebar();
           } else {
             finish();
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
        Log.d(TAG, "going to close sidebar");

        // A touch on the content while the sidebar is open closes the sidebar.
        mLayout.closeSidebar();

        return true;
    }
    
    private void SearchKids(LayoutInflater.Filter filter)
	{
	
		mLayout.toggleSidebar();
		
	}
    
    private void OnclickBackButton()
	{
		if (web.canGoBack() == true) {
			web.goBack();
		} 
	}
	/**
	 * Wait Time
	 */
	private void loadWaitTime() {
		
		// Runs on the main thread because it rebuilds views; it is called from mUpdateResults and
		// from the sort and refresh buttons. Both spinners are shown first and hidden either at
		// the end or in the catch.
		prograssBar.setVisibility(View.VISIBLE);
		getParent().setProgressBarIndeterminateVisibility(true);
				
		
		try 
		{   
			// Both lists are rebuilt together, so index i in foodIds and in foodNames describes
			// the same category.
			foodIds = new ArrayList<String>();
			foodNames = new ArrayList<String>();
		
			for (MWMessage msg : messages) 
			{	
				foodIds.add ( msg.getFoodCategoryID() );
				foodNames.add ( msg.getFoodCategoryName() );
			}
		
			// getItem returns null for every row, so clicks are resolved by position instead of
			// through getItemAtPosition. getHeaderView reuses a recycled TextView when one is
			// passed and otherwise inflates the header layout.
			SectionAdapter sectionAdapter = new SectionAdapter() {
			public Object getItem(int position) {
					return null;
				}
				@Override
				protected View getHeaderView(String caption, int index,
						View convertView, ViewGroup parent) {
					TextView result = (TextView) convertView;

					if (convertView == null) {
						result = (TextView) getLayoutInflater().inflate(
								R.layout.header, null);
					}
							
					result.setText(caption);
							
					return (result);
				}
			};
			
			// The second section has an empty caption and a single fixed phone row. It comes after
			// the food rows, so the position offset in the click handler still maps the food rows.
			ArrayList<String> call = new ArrayList<String>();
			call.add( "Disney Dining 714-781-3463" );
			sectionAdapter.addSection("Find Food Fast", new FoodAdapter(this, R.layout.row, foodNames));
			sectionAdapter.addSection("", new FoodAdapter(this, R.layout.row, call));
			ListView lv = ((ListView) findViewById(R.id.messagelist));
			
			   
		    // A right swipe opens the sidebar and starts a fresh rank task, which rebuilds the
		    // sidebar when it finishes; a left swipe closes the sidebar.
		    lv.setOnTouchListener(new GestureRecognizer() {
	            	@Override	
	            	public void onSwipeRight() {
	            		mLayout.openSidebar();
	            		new LoadRankAsynchTask().execute(); 
	            	}
	            	@Override
	            	public void onSwipeLeft() {
	            		mLayout.closeSidebar();
	            	}
	        });
	     
			lv.setAdapter(sectionAdapter);
			lv.setTextFilterEnabled(true);
			lv.setDivider(null);
	
		    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
			// Any row tap cancels a pending ad before the tap is dispatched.
			startAddForFuture();
						
			Log.i("ok", "okok " + position);	
			
			
			// Rows are offset by one for the first section's header: position 1 is foodNames index
			// 0. Taps past the food rows, such as the phone row, open nothing.
			if (position <= foodNames.size()) {
				// With three categories, a tap at position 3 reads index 2 from both lists, which
				// is the last category.
				String name = ( foodNames.get (position - 1) );
				String foodId = ( foodIds.get (position - 1) );
				m_FoodDetailMessage.OnShowDetalMessage(foodId, name);
				
			} else
				foodNames.size();
							
		}});
			
		prograssBar.setVisibility(View.INVISIBLE);
		getParent().setProgressBarIndeterminateVisibility(false);

	} catch (Throwable t) {
		Log.e("AndroidNews", t.getMessage(), t);
		prograssBar.setVisibility(View.INVISIBLE);
		getParent().setProgressBarIndeterminateVisibility(false);
	}
}
    private void onClickCombinedViewButton() {
    	m_FoodDetailMessage.OnClickCombinedViewButton(1);
    }
    
    private void onClickBackButton() {
    	m_FoodDetailMessage.OnClickbackButton(1); 
	}
	
    @Override
	protected void onResume() {
		super.onResume();		
		// The ad runnable checks the purchase flag when it fires, not when it is scheduled, so a
		// purchase within the 6000 ms delay still suppresses the ad. Clearing isAddNeedtoShow
		// means only one ad is queued until the flag is re-armed.
		if (MainTabBarActivity.isAddNeedtoShow) {
			Log.v("MainDashBoard", "isAddNeedtoShow is true");
			addRunnable = new Runnable() {
				@Override
				public void run() {
					if (!SplashScreen.itemPurchased) {
						MainTabBarActivity.showFullScreenAd();
					}
				}
				
			};

			addHandler.postDelayed(addRunnable, 6 * 1000);
			MainTabBarActivity.isAddNeedtoShow = false;
		}
		// Each resume fetches the category feed again and starts a new rank task, so both lists
		// are rebuilt every time the user returns to this screen.
		StartThread();
		 
		try {

			new LoadRankAsynchTask().execute();

		} catch (Exception e) {

		}
		// Replaces the static back handler with one bound to this instance. It applies the same
		// close-sidebar-then-finish rule as onBackPressed.
		MainTabBarActivity.backActionInterface = new MainTabBarActivity.BackActionInterface() {

			@Override
			public void onBackAction() {
				if (mLayout.isOpening()) {
					mLayout.closeSidebar();
				} else {
					FoodAC.this.finish();
				}
			}
		};
	
	}
    
	private void StartThread() {

		// A plain thread does the network parse and only assigns messages; the views are touched
		// later through mHandler on the main thread. On any exception the stack trace is printed
		// and nothing is posted, so the lists keep their previous contents.
		Thread thread = new Thread() {

			@Override
			public void run() {
				try {

					// do the thing that takes a long time
					FeedParser parser = new FetchFoodList(
							"http://www.parkfeed.example/xml/getRestaurant_Category_xml.php");
					messages = parser.parse();
					mHandler.post(mUpdateResults);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		};

		thread.start();

	}
	 
	/**
	 * Reads the stream line by line and appends a newline after each line, so a\nb becomes a\nb\n.
	 * The stream is closed in finally, and on a read error the text read so far is returned.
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

	

	   public void adWhirlGeneric() {
		}
	    
		/**
		 * Each helper below sends one fixed screen code to the receiver, which decides what the
		 * code opens. A code changed here must also be changed in the receiver.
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
		
		/**
		 * Reached from both the top image tap in onCreate and the dashboard entry in the sidebar.
		 */
		private void addDashBoard() {
			m_FoodDetailMessage.OnShowDetalFromList(131);
		}
		private void addInsiderGuide() {
			m_FoodDetailMessage.OnShowDetalFromList(132);
		}

		
		/**
		 * The guide entry in the sidebar dispatches here, not to addInsiderGuide.
		 */
		private void addStart() {
			m_FoodDetailMessage.OnShowDetalFromList(710);
		}

		private void addUpgrade() {
			m_FoodDetailMessage.OnShowDetalFromList(711);
		}
		
		/**
		 * Runs on the rank task's background thread and replaces the app_preferences and editor
		 * fields. A USER_ID of -1 means there is no account, so nothing is fetched. Otherwise each
		 * parsed message overwrites USER_RANK with getrideName and USER_POSITION with getrank and
		 * commits, so the last message wins. Any exception is swallowed, leaving the stored values
		 * unchanged.
		 */
		protected void getRank() {
			app_preferences = PreferenceManager.getDefaultSharedPreferences(this);

			editor = app_preferences.edit();
			int u_id = app_preferences.getInt("USER_ID", -1);
			try {
				if (u_id != -1) {

					FeedParser parser = new FetchRank(
							"http://www.parkfeed.example/xml/userrank_new.php?user_id="
									+ u_id);
					List<MWMessage> messages = parser.parse();
					for (MWMessage msg : messages) {

						String rank_name = msg.getrideName();
						String rank_pos = msg.getrank();
						editor.putString("USER_RANK", rank_name);
						editor.putString("USER_POSITION", rank_pos);
						editor.commit();
					}
				}
			} catch (Exception e) {

			}
		}


		/**
		 * Created during construction on the main thread, so the no-argument constructor binds it
		 * to the main looper and mUpdateResults runs there.
		 */
		final Handler mHandler = new Handler();

		/**
		 * Builds the category list first and the sidebar second.
		 */
		final Runnable mUpdateResults = new Runnable() {
			public void run() {
				
				loadWaitTime();
				LoadBackMenu();
			}
		};
		         /**
		          * getRank runs off the main thread. onPostExecute then rebuilds the sidebar on
		          * the main thread whether or not the fetch succeeded, because every error in
		          * getRank is swallowed.
		          */
		         protected class LoadRankAsynchTask extends AsyncTask<Void, Integer, String> {

					@Override
					protected String doInBackground(Void... arg0) {
					try{
						getRank();
					 }
					 catch(Exception e)
					 {
						 
					 }
					
						return "";
					}

					@Override
					protected void onProgressUpdate(Integer... values) {

					}

					@SuppressLint("NewApi")
					@Override
					protected void onPostExecute(String str_result) {
					
						LoadBackMenu();
						
					}

				}
				 
				/**
				 * Called from both mUpdateResults and the rank task, so it usually runs twice per
				 * resume. Each call replaces the sidebar's touch listener, click listener and
				 * adapter, so repeated calls leave only one set in place.
				 */
				private void LoadBackMenu()  {
					
					// This local variable shadows the listView field that updateAdapter uses.
					ListView listView = (ListView) this.findViewById(R.id.foodtestListView);
					listView.setOnTouchListener(new GestureRecognizer() {
			            @Override
			            public void onSwipeLeft() {
			                mLayout.closeSidebar();
			            }
			        });
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					 
					
						@Override
						public void onItemClick(AdapterView<?> parent,
								final View view, int position, long id) {

							final String value = (String) listView
									.getItemAtPosition(position);

							startAddForFuture();

							// Every label in MENUE and MENUE1 has a branch below; a label that
							// matches none does nothing beyond cancelling the ad.
							if (value == "Disneyland Park") {
								addDisneylandPark();
							} else if (value == "Disney California Adventure") {
								addDisneyCaliforniaAdventure();
							} else if (value == "MouseWait Lounge") {
								addMouseWaitLounge();
							} else if (value == "Food- Menus") {
								addFoodMenus();
							} else if (value == "Post To The Lounge") {
								addPostToTheLounge();
							} else if (value == "Your MouseRank") {
								addYourMouseRank();
							}
							else if (value == "whatNEXT?¨") {
								addwhatNEXT();
								}
							else if (value == "Find Food Near You") {
								addFindFoodNearYou();
							}
							else if (value == "Restrooms Near You") {
								addRestroomsNearYou();
							}
							else if (value == "Events Near You") {
								addEventsNearYou();
							}
							else if (value == "Hours & Events") {
								addHoursEvents();
							}
							else if (value == "Disneyland¨ Secrets") {
								addDisneylandSecrets();
							}
							else if (value == "Get MouseWait in your Facebook Newsfeed") {
								addGetMouseWaitinyourFacebookNewsfeed();
							}
							else if (value == "Live Disneyland¨ Webcams") {
								addLiveDisneylandWebcams();
							}
							else if (value == "MouseWait Radio") {
								addMouseWaitRadio();
							}
							else if (value == "MouseWait Tips& Updates") {
								addMouseWaitTipsUpdates();
							}
							else if (value == "Live Disneyland¨ Webcams") {
								addLiveDisneylandWebcams();
								} else if (value == "Real-Time Twitter Feed") {
							addRealTimeTwitterFeed();
							} else if (value == "Mattercam Land") {
							addMattercamLand();
								}
							 else if (value == "MyMW") {
								// MyMW and Notifications need an account. A USER_ID of -1 shows an
								// information dialog whose Login button opens the rank screen;
								// otherwise the screen opens directly.
								int u_id = app_preferences.getInt("USER_ID", -1);
									if (u_id == -1) {
				     					
				     					AlertDialog.Builder adb = new AlertDialog.Builder(
				     							FoodAC.this);
				     					adb.setTitle("Information");
				     					adb.setMessage("Create a FREE MouseWait account and unlock tons of great features including your own MyMW page, ability to save your favorite posts, earn MouseRank, MyFEED, mousetopia, and more! It takes one minute - just go to your Dashboard, click on the MouseRank tab, and then click on the New User button.");
				     					adb.setPositiveButton("Login",
				     							new AlertDialog.OnClickListener() {
				     								public void onClick(DialogInterface dialog,
				     										int whichButton) {
				     									addYourMouseRank();
				     								}
				     							});
				     					adb.show();
				     				} else {
				     					addMyMW(u_id);
				     				}
								} else if (value == "Notifications") {

									int u_id = app_preferences.getInt("USER_ID", -1);
									if (u_id == -1) {
				     					
				     					AlertDialog.Builder adb = new AlertDialog.Builder(
				     							FoodAC.this);
				     					adb.setTitle("Information");
				     					adb.setMessage("Create a FREE MouseWait account and unlock tons of great features including your own MyMW page, ability to save your favorite posts, earn MouseRank, MyFEED, mousetopia, and more! It takes one minute - just go to your Dashboard, click on the MouseRank tab, and then click on the New User button.");
				     					adb.setPositiveButton("Login",
				     							new AlertDialog.OnClickListener() {
				     								public void onClick(DialogInterface dialog,
				     										int whichButton) {
				     									addYourMouseRank();
				     								}
				     							});
				     					adb.show();
				     				} else {
				     				addNotifications();
				     				}
								} else if (value == "MW Store") {
								addMWStore();
								} else if (value == "Support") {
								addSupport();
							} else if (value == "app316.com") {
								addapp316com();
							} else if (value == "Weather") {
								addWeather();
							} else if (value == "ToDo List") {
								addToDoList();
							} else if (value == "Settings") {
								addSettings();
							} else if (value == "Reminders") {
								addReminders();
							} else if (value == "MouseWait Food") {
								addFood();
							}else if (value == "MouseWait Resources") {
								addResource();
								}else if (value == "MouseWait Passholders") {
								addPassholder();
								}else if (value == "MouseWait DashBoard") {
								addDashBoard();
								} else if (value == "Insider's Guide") {
								addStart();
								} else if (value == "Upgrade to Platinum!") {
									addUpgrade();
								}

						}
					});
					
					List<String> arrayList = new ArrayList<String>();
					 // The purchase flag picks the label set on each rebuild, so a purchase takes
					 // effect the next time the sidebar is rebuilt.
					 if(!SplashScreen.itemPurchased){
					    	for (String item : MENUE) {
					    		arrayList.add(item);
					    	}
					    }else{
					    	for (String item : MENUE1) {
					    		arrayList.add(item);
					    	}
					    }
					    
					DashboardAdapter adapter=new DashboardAdapter(this, R.layout.list_item, arrayList, m_onSearchMenu);
					listView.setAdapter(adapter);
				}
				private void startAddForFuture() {
					// Cancels the queued ad and sets the flag again, so the next onResume
					// schedules a fresh ad after 6000 ms.
					Log.v("MianDashBoard", "startAddForFuture");
					addHandler.removeCallbacks(addRunnable);
					MainTabBarActivity.isAddNeedtoShow = true;
				}

			
				
			}
