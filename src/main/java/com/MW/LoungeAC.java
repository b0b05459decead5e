/*
 * Shows a lounge web page in a WebView inside a tab group, with a slide-out sidebar menu and
 * toolbar buttons for back, forward and posting. onCreate wires up the views, web settings and
 * clients, then LoadLounge builds the page address from stored user preferences and LoadURL loads
 * it. Every navigation request leaves through the static m_FoodDetailMessage callback, which must
 * be set before any button, menu item or search fires. Opening the sidebar runs
 * LoadBackAsynchTask, which builds the menu adapter off the main thread; LoadBackMenu then
 * attaches it on the main thread. onResume runs LoadRankAsynchTask to refresh the stored rank and
 * installs the back handler used by MainTabBarActivity.
 */
package com.MW;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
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
import com.MW.group.TabGroupActivity;
import com.MW.util.AndroidBug5497Workaround;
import com.andoid.cslbd.mwp.widget.AnimationLayout;
import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs as a child of a parent activity. getParent() supplies the dialog context and the title-bar
 * progress spinner, and GoToLogin casts that parent to TabGroupActivity, so the parent must be
 * one.
 */
public class LoungeAC extends ActivityGroup implements AnimationLayout.Listener {
	public static final String TAG = "LoungeAC";
	WebView webview;
	public ProgressBar prograssBar;
	ImageButton btnPost, btnBack, btnBackward, btnForward;
	ImageView topImage;
	/**
	 * Taken from the "TabIndex" extra and 0 when the extra is missing. At 0 every back path
	 * finishes this activity; any other value steps back through the WebView history instead.
	 */
	int index;
	boolean actReset;
	/**
	 * loungeUrl is what LoadURL hands to the WebView. NewURL comes from the "URL" extra and is
	 * used only when the From_PostToLounge preference is 1 and NewURL is not "ABC".
	 */
	String loungeUrl, NewURL;
	ProgressDialog progressDiag;
	private Activity context;
	Bundle savedInstanceState;
	private List<MWMessage> messages;
	SharedPreferences.Editor editor;
	SharedPreferences app_preferences;
	protected AnimationLayout mLayout;
	protected View mSidebar;
	protected View mContent;
	private boolean open = false;
	public GestureDetector detector;
	private static final int SWIPE_THRESHOLD = 100;
	private static final int SWIPE_VELOCITY_THRESHOLD = 100;
	/**
	 * Sidebar entries shown when SplashScreen.itemPurchased is false. A label does something only
	 * if it exactly matches one of the branches in LoadBackMenu's click routing.
	 */
	static final String[] MENUE = new String[] { "Your MouseRank",
			"Disneyland Park", "Disney California Adventure",
			"MouseWait Food", "MouseWait Lounge", "Upgrade to Platinum!",
			"Food- Menus", "Notifications", "MW Store",
			"MouseWait DashBoard", "Post To The Lounge", "ToDo List", "MyMW",
			"Hours & Events", "MouseWait Resources", "whatNEXT?¨",
			"Find Food Near You", "Restrooms Near You",
			"Events Near You", "MouseWait Passholders", "Disneyland¨ Secrets",
			"Get MouseWait in your Facebook Newsfeed", "Live Disneyland¨ Webcams",			        
			"Mattercam Land",
					"MouseWait Radio", "MouseWait Tips& Updates", "Support",
					"app316.com", "Weather", "Reminders","Settings" };
	/**
	 * Entries shown when SplashScreen.itemPurchased is true. This list has no "Upgrade to
	 * Platinum!" entry and adds "Insider's Guide", which routes to addStart.
	 */
	static final String[] MENUE1 = new String[] { "Your MouseRank",
			"Disneyland Park", "Disney California Adventure",
			"MouseWait Food", "MouseWait Lounge", "Food- Menus",
			"Notifications", "MW Store",
			"MouseWait DashBoard", "Post To The Lounge", "ToDo List", "MyMW",
			"Hours & Events", "MouseWait Resources", "whatNEXT?¨",
			"Find Food Near You", "Restrooms Near You",
			"Events Near You", "MouseWait Passholders", "Insider's Guide",
			"Disneyland¨ Secrets",
			"Get MouseWait in your Facebook Newsfeed", "Live Disneyland¨ Webcams",			
					"Mattercam Land", "MouseWait Radio",
					"MouseWait Tips& Updates", "Support", "app316.com",
					"Weather", "Reminders","Settings" };

	/**
	 * One-shot request: if it is true when onCreate runs, the sidebar is toggled once and the flag
	 * is reset to false.
	 */
	public static Boolean isToggle = false;
	/**
	 * Handed to DashboardAdapter; it passes the search text unchanged to the shared detail
	 * callback.
	 */
	private DashboardAdapter.onSearchMenu m_onSearchMenu = new DashboardAdapter.onSearchMenu() {

		@Override
		public void onSearch(String search) {
			 m_FoodDetailMessage.OnShowDetalWebView(search);			
		}
	};

	DashboardAdapter adapter;

	/**
	 * Checked first by all three back paths (toolbar button, onBackPressed and the resume-time
	 * back handler). A value above 2 sends the back action to OnClickbackButton instead of
	 * finishing or going back in the WebView.
	 */
	public static int openType = 0;
	public static FoodAC.FoodDetailMessage m_FoodDetailMessage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every dialog except the two in LoadBackMenu is built on this parent activity rather than
		// on this one.
		context = getParent();
		this.savedInstanceState = savedInstanceState;
		setContentView(R.layout.lounge_ac);
		AndroidBug5497Workaround.assistActivity(this);
		prograssBar = (ProgressBar) findViewById(R.id.progressbar);
		prograssBar.setVisibility(View.VISIBLE);
		// The parent's title-bar spinner and the local progress bar are turned on together here
		// and turned off together in onPageFinished.
		getParent().setProgressBarIndeterminateVisibility(true);
		webview = (WebView) findViewById(R.id.WebView01);
		Log.v(TAG, "In Lounge");

		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			NewURL = extras.getString("URL");
			index = extras.getInt("TabIndex");
		}
		progressDiag = new ProgressDialog(this);
		topImage = (ImageView) findViewById(R.id.topImage);
		topImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				addDashBoard();
			}
		});
		app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = app_preferences.edit();
		// The background image is optional. AQuery loads it using the memory and file caches, a
		// target width of 480 and a fallback drawable, fades it in and keeps its aspect ratio.
		String url = app_preferences.getString("Background_URL", null);
		if (url != null && url.length() > 0) {

			AQuery aq = new AQuery(this);
			aq.id(R.id.imageView1).image(
					url,
					true, true, 480, R.drawable.backg, null,
					AQuery.FADE_IN, AQuery.RATIO_PRESERVE);
		}
		btnBack = (ImageButton) findViewById(R.id.btnBack);

		// The icon matches what back will do: at index 0 back closes the screen, otherwise it goes
		// back in web history.
		if (index == 0)
			btnBack.setImageResource(R.drawable.backnew);
		else
			btnBack.setImageResource(R.drawable.homebttn);

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// For example, openType 3 calls OnClickbackButton(3); with openType 0 and index 2
				// the WebView goes back one page; with openType 0 and index 0 the activity
				// finishes.
				if (openType > 2) {
					m_FoodDetailMessage.OnClickbackButton(openType);
				} else {
					if (index == 0) {
						finish();
					} else {
						prograssBar.setVisibility(View.VISIBLE);
						getParent().setProgressBarIndeterminateVisibility(true);
						webview.goBack();
					}
				}
			}
		});

		btnBackward = (ImageButton) findViewById(R.id.btnBackward);
		btnBackward.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				prograssBar.setVisibility(View.VISIBLE);
				getParent().setProgressBarIndeterminateVisibility(true);
				webview.goBack();
			}
		});

		btnPost = (ImageButton) findViewById(R.id.btnPost);
		btnPost.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// posting to lounge
				m_FoodDetailMessage.OnShowDetalFromList(201);
			}
		});
		btnForward = (ImageButton) findViewById(R.id.btnForward);
		btnForward.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				prograssBar.setVisibility(View.VISIBLE);
				getParent().setProgressBarIndeterminateVisibility(true);
				webview.goForward();
			}
		});

		// JavaScript is on, and scripts may open windows, because the chrome client below handles
		// the page's alerts, prompts and confirms. A wide viewport combined with overview mode
		// fits the page's width to the screen.
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSavePassword(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setSaveFormData(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		mSidebar = findViewById(R.id.animation_layout_sidebar);
		mContent = findViewById(R.id.animation_layout_content);

		// A right swipe opens the sidebar and starts rebuilding the menu; LoadBackMenu dismisses
		// the progress dialog shown here. mLayout is assigned later in onCreate, but no swipe can
		// arrive before onCreate returns.
		webview.setOnTouchListener(new GestureRecognizer() {
			public void onSwipeRight() {
				progressDiag.setMessage("Loading... ");
				progressDiag.show();
				mLayout.openSidebar();
				new LoadBackAsynchTask().execute();

			}

			public void onSwipeLeft() {

				if (mLayout != null)
					mLayout.closeSidebar();

			}

		});

		/* consume long clicks on the web view */
		webview.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				return true;
			}
		});

		webview.setWebViewClient(new WebViewClient() {

			// Returning false lets the WebView load the URL itself. Every URL not matched below is
			// loaded again with loadUrl in this same view and true is returned, so links stay
			// inside this WebView.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				Log.v("URLM", url);

				// Matching is exact, so any difference in the query or fragment falls through to
				// the default load. On each login-related match the prompt is shown and false is
				// still returned, so the page loads behind the dialog.
				if(url.equals("http://www.themepark-lounge.example/parkchat.php?username=(null)&email=(null)#bottom"))
				{
					GoToLogin();
					
					return false;
				}
				if(url.equals("http://www.themepark-lounge.example/user_login.php"))
				{
					GoToLogin();
					
					return false;
				}
				// For the four posting addresses the login prompt appears only when no user id is
				// stored (the default is -1); false is returned whether or not the prompt is
				// shown.
				if(url.equals("http://www.themepark-lounge.example/insert_chat.php"))
				{
					int u_id = app_preferences.getInt("USER_ID", -1);
					if (u_id < 0) {
						GoToLogin();
					}
					return false;
				}
				else if(url.equals("http://www.themepark-lounge.example/insert_chat_room.php"))
				{
					int u_id = app_preferences.getInt("USER_ID", -1);
					if (u_id < 0) {
						GoToLogin();
					}
					return false;
				}
				else if(url.equals("http://www.themepark-lounge.example/insert_chat_reply.php"))
				{
					int u_id = app_preferences.getInt("USER_ID", -1);
					if (u_id < 0) {
						GoToLogin();
					}
					return false;
				}
				else if(url.equals("http://www.themepark-lounge.example/insert_chat_reply_room.php"))
				{
					int u_id = app_preferences.getInt("USER_ID", -1);
					if (u_id < 0) {
						GoToLogin();
					}
					return false;
				}
				

				// Default path for every other URL: show the spinner and load the page here.
				getParent().setProgressBarIndeterminateVisibility(true);
				view.loadUrl(url);
				return true;

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// After each load, back and forward are made clickable only if the history allows
				// it.
				btnBackward.setClickable(webview.canGoBack());
				btnForward.setClickable(webview.canGoForward());
				prograssBar.setVisibility(View.INVISIBLE);
				getParent().setProgressBarIndeterminateVisibility(false);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				prograssBar.setVisibility(View.VISIBLE);
				getParent().setProgressBarIndeterminateVisibility(true);
				// Backward is made clickable as soon as a load starts; onPageFinished then sets it
				// again from canGoBack.
				btnBackward.setClickable(true);
				btnForward.setClickable(webview.canGoForward());
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {

				// Load errors are only logged; no dialog is shown to the user.
				Log.v("Error", description + " " + failingUrl);
			}
		});

		webview.setWebChromeClient(new WebChromeClient() {

			// JavaScript alerts become native dialogs that cannot be dismissed by touching outside
			// or pressing back, so OK is the only way out and it always calls result.confirm(),
			// which releases the waiting page. Returning true tells the WebView the dialog has
			// been handled.
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				Log.v("Error onJsAlert", "Dialog:- " + message + " ");
				AlertDialog.Builder alert = new AlertDialog.Builder(context);
				alert.setTitle(url);
				alert.setMessage(message);
				alert.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								result.confirm();
							}
						});
				alert.setCancelable(false);
				alert.show();
				return true;
			}

			@Override
			public boolean onJsPrompt(WebView view, String url, String message,
					String defaultValue, final JsPromptResult result) {
				Log.v("Error onJsPrompt", "Dialog:- " + message + " ");
				AlertDialog.Builder alert = new AlertDialog.Builder(context);
				alert.setTitle(url);
				alert.setMessage(message);
				alert.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								result.confirm();
							}
						});
				alert.setCancelable(false);
				alert.show();
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url,
					String message, final JsResult result) {
				Log.v("onJsConfirm", "Conirm Dialog:- " + message + " ");
				AlertDialog.Builder alert = new AlertDialog.Builder(context);
				alert.setTitle(url);
				alert.setMessage(message);
				alert.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								result.confirm();
							}
						});
				alert.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								result.cancel();

								dialog.cancel();
							}
						});
				alert.setCancelable(false);
				alert.show();
				return true;
			}

		});

		// Runs before mLayout is looked up; LoadLounge and LoadURL do not use the sidebar layout.
		LoadLounge();
		mLayout = (AnimationLayout) findViewById(R.id.animation_layout);
		mLayout.setListener(this);
		LinearLayout animation_layout_content = (LinearLayout) findViewById(R.id.animation_layout_content);
		// The shared bitmap from MainTabBarActivity is used as the background of both the outer
		// animation layout and its content pane.
		Drawable background = new BitmapDrawable(MainTabBarActivity.bitmap);
		if (background != null) {
			mLayout.setBackgroundDrawable(background);
			animation_layout_content.setBackgroundDrawable(background);
		}

		if (isToggle) {
			mLayout.toggleSidebar();
			isToggle = false;
		}

	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	/**
	 * If loadUrl throws, a connectivity dialog is shown instead. loadUrl returns before the page
	 * is fetched, so network failures later in the load reach onReceivedError, not this catch
	 * block.
	 */
	private void LoadURL() {

		try {

			Log.v(TAG, "Loading URL is:- " + loungeUrl);
			getParent().setProgressBarIndeterminateVisibility(true);
			webview.loadUrl(loungeUrl);

		} catch (Exception e) {
			AlertDialog.Builder adb = new AlertDialog.Builder(context);
			adb.setTitle("No Network Connectivity");
			adb.setMessage("MouseWait is experiencing connectivity problems at this time, please try again in a few minutes or you can email support at support@themepark-lounge.example");
			adb.setPositiveButton("Ok", null);
			adb.show();
		}

	}

	protected void LoadLounge() {
		// When the flag is 1 and NewURL is not "ABC", the passed URL is loaded once and the flag
		// is reset to -1, so the next creation builds the chat URL instead.
		if (app_preferences.getInt("From_PostToLounge", -1) == 1 && !"ABC".equals(NewURL)) {

			loungeUrl = NewURL;
			editor.putInt("From_PostToLounge", -1);
			editor.commit();

		} else {

			// Example: name "a b", email "c@d", id 7 gives
			// parkchat.php?username=a%20b&email=c%40d&user_id=7. If only the id is stored, the
			// query still carries empty username and email values. Only when all three are at
			// their defaults does the bare page load.
			String st_email = app_preferences.getString("USER_EMAIL", "");
			int u_id = app_preferences.getInt("USER_ID", -1);
			String st_UName = app_preferences.getString("USER_NAME", "");
			Log.i("mail", st_email);
			String chatUrl = "http://www.themepark-lounge.example/parkchat.php";

			if (st_UName.length() == 0 && st_email.length() == 0
					&& u_id == -1) {
				chatUrl = "http://www.themepark-lounge.example/parkchat.php";
			} else {
				// encode user values so they cannot add or break query parameters
				chatUrl = chatUrl + "?username=" + Uri.encode(st_UName) + "&email=" + Uri.encode(st_email)
						+ "&user_id=" + u_id;
			}
			loungeUrl = chatUrl;
		}

		LoadURL();
	}

	/**
	 * The positive button sets From_Lounge to 1 and commits before the login screen starts, then
	 * opens LoginAC as a child of the parent tab group.
	 */
	protected void GoToLogin() {

		AlertDialog.Builder adb = new AlertDialog.Builder(context);
		adb.setTitle("Information!");
		adb.setMessage("Please provide your profile in MouseRank page, before posting comments.");
		adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				editor.putInt("From_Lounge", 1);
				editor.commit();
				getParent().setProgressBarIndeterminateVisibility(true);
				Intent myIntent = new Intent(context, LoginAC.class);
				((TabGroupActivity) context)
						.startChildActivity("LoginAC", myIntent);
			}
		});
		adb.show();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The rank is fetched again on every resume, not only on first creation.
		new LoadRankAsynchTask().execute();
		// A new handler replaces the static one on each resume. It closes an opening sidebar first
		// and otherwise applies the same openType and index rules as onBackPressed.
		MainTabBarActivity.backActionInterface = new MainTabBarActivity.BackActionInterface() {

			@Override
			public void onBackAction() {
				if (mLayout.isOpening()) {
					mLayout.closeSidebar();
				} else {
					if (openType > 2) {
						m_FoodDetailMessage.OnClickbackButton(openType);
					} else {
						if (index == 0) {
							finish();
						} else {
							prograssBar.setVisibility(View.VISIBLE);
							getParent().setProgressBarIndeterminateVisibility(
									true);
							webview.goBack();
						}
					}
				}
			}

		};
	}

	@Override
	protected void onStart() {
		super.onStart();
		actReset = true;
		Log.v("onStart", "onStart");

	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.v("onPause", "onPause");

	}

	public void adWhirlGeneric() {

	}

	/**
	 * Does the same as a right swipe, except the sidebar is toggled rather than opened; the menu
	 * is rebuilt and the dialog is closed in LoadBackMenu.
	 */
	public void onClickContentButton(View v) {

		progressDiag.setMessage("Loading... ");
		progressDiag.show();
		mLayout.toggleSidebar();
		new LoadBackAsynchTask().execute();

	}

	/**
	 * The order matters: an opening sidebar is closed first, then openType above 2 is handled, and
	 * only then does index decide between finishing and going back in the WebView.
	 */
	public void onBackPressed() {
		if (mLayout.isOpening()) {
			mLayout.closeSidebar();
		} else {
			if (openType > 2) {
				m_FoodDetailMessage.OnClickbackButton(openType);
			} else {
				if (index == 0) {
					Log.v(TAG, "Index==0");
					finish();
				} else {

					prograssBar.setVisibility(View.VISIBLE);
					getParent().setProgressBarIndeterminateVisibility(true);
					webview.goBack();
				}
			}
			Log.v("BAck", "Pressing back button of emulator");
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
	 * Any touch on the content while the sidebar is opening closes it; returning true consumes
	 * that touch.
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

	/**
	 * Each add method passes one fixed code to the shared callback; what the code opens is decided
	 * by that callback's implementation.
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
	 * Called from LoadRankAsynchTask's background thread. Preferences are reloaded first, and
	 * nothing is fetched unless a user id is stored. Each parsed message overwrites USER_RANK
	 * (taken from getrideName) and USER_POSITION, so the last entry wins. Any exception is
	 * swallowed, which leaves the previously stored values in place.
	 */
	protected void getRank() {

		app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = app_preferences.edit();
		int u_id = app_preferences.getInt("USER_ID", -1);
		try {
			if (u_id != -1) {

				FeedParser parser = new FetchRank(
						"http://www.themepark-lounge.example/xml/userrank_new.php?user_id="
								+ u_id);
				List<MWMessage> messages = parser.parse();

				for (MWMessage msg : messages) {

					String rank = msg.getrideName();
					String position = msg.getrank();

					editor.putString("USER_RANK", rank);
					editor.putString("USER_POSITION", position);
					editor.commit();

				}
			}
		} catch (Exception e) {

		}

	}

	
	/**
	 * Runs on the main thread after LoadBackAsynchTask has built the adapter. It re-attaches the
	 * swipe and click listeners each time the sidebar opens, and it dismisses the progress dialog
	 * shown by the swipe or content button.
	 */
	private void LoadBackMenu() {
		final ListView listView = (ListView) findViewById(R.id.foodtestListView);

		// A left swipe on the menu closes the sidebar and makes the content visible again while
		// hiding the sidebar view.
		listView.setOnTouchListener(new GestureRecognizer() {
			public void onSwipeLeft() {

				mLayout.closeSidebar();
				mContent.setVisibility(View.VISIBLE);
				mSidebar.setVisibility(View.GONE);
			}

		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long arg3) {
				// The tapped item's text is compared with literal labels; a label with no matching
				// branch does nothing.
				String value = (String) listView.getItemAtPosition(position);
				if (value == "Disneyland Park")
					addDisneylandPark();

				else if (value == "Disney California Adventure")
					addDisneyCaliforniaAdventure();
				else if (value == "MouseWait Lounge")
					addMouseWaitLounge();
				else if (value == "Food- Menus")
					addFoodMenus();
				else if (value == "Post To The Lounge")
					addPostToTheLounge();
				else if (value == "Your MouseRank")
					addYourMouseRank();
				else if (value == "whatNEXT?¨")
					addwhatNEXT();
				else if (value == "Find Food Near You")
					addFindFoodNearYou();
				else if (value == "Restrooms Near You")
					addRestroomsNearYou();
				else if (value == "Events Near You")
					addEventsNearYou();
				else if (value == "Hours & Events")
					addHoursEvents();
				else if (value == "Disneyland¨ Secrets")
					addDisneylandSecrets();
				else if (value == "Get MouseWait in your Facebook Newsfeed")
					addGetMouseWaitinyourFacebookNewsfeed();
				else if (value == "Live Disneyland¨ Webcams")
					addLiveDisneylandWebcams();
				else if (value == "MouseWait Radio")
					addMouseWaitRadio();
				else if (value == "MouseWait Tips& Updates")
					addMouseWaitTipsUpdates();
				else if (value == "Live Disneyland¨ Webcams")
					addLiveDisneylandWebcams();
				else if (value == "Real-Time Twitter Feed")
					addRealTimeTwitterFeed();
				else if (value == "Mattercam Land")
					addMattercamLand();
				else if (value == "MyMW") {
					// MyMW and Notifications require a stored user id. Without one, an information
					// dialog appears whose Login button opens the rank page through
					// addYourMouseRank.
					int u_id = app_preferences.getInt("USER_ID", -1);
					if (u_id == -1) {
						AlertDialog.Builder adb = new AlertDialog.Builder(
								LoungeAC.this);
						adb.setTitle("Information");
						adb.setMessage("Create a FREE MouseWait account and unlock tons of great features including your own MyMW page, ability to save your favorite posts, earn MouseRank, MyFEED, mousetopia, and more! It takes one minute - just go to your Dashboard, click on the MouseRank tab, and then click on the New User button.");
						adb.setPositiveButton("Login",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										addYourMouseRank();
									}

								});
						adb.show();
					} else
						addMyMW(u_id);
				}
				else if(value=="Notifications"){
					int u_id = app_preferences.getInt("USER_ID", -1);
					if (u_id == -1) {
						AlertDialog.Builder adb = new AlertDialog.Builder(
								LoungeAC.this);
						adb.setTitle("Information");
						adb.setMessage("Create a FREE MouseWait account and unlock tons of great features including your own MyMW page, ability to save your favorite posts, earn MouseRank, MyFEED, mousetopia, and more! It takes one minute - just go to your Dashboard, click on the MouseRank tab, and then click on the New User button.");
						adb.setPositiveButton("Login",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										addYourMouseRank();
									}

								});
						adb.show();
					} else
						addNotifications();
				}
				else if (value == "MW Store")
					addMWStore();
				else if (value == "Support")
					addSupport();
				else if (value == "app316.com")
					addapp316com();
				else if (value == "Weather")
					addWeather();
				else if (value == "ToDo List")
					addToDoList();

				else if (value == "Settings") {
					addSettings();
				} else if (value == "Reminders") {
					addReminders();
				} else if (value == "MouseWait Food") {
					addFood();
				} else if (value == "MouseWait Resources") {
					addResource();
				} else if (value == "MouseWait Passholders") {
					addPassholder();
				} else if (value == "MouseWait DashBoard") {
					addDashBoard();
				} else if (value == "Insider's Guide") {
					addStart();
				} else if (value == "Upgrade to Platinum!") {
					addUpgrade();
				}

			}

		});
		// The adapter is the one LoadBackAsynchTask built in the background just before this call.
		listView.setAdapter(adapter);
		progressDiag.cancel();

	}

	/**
	 * Refreshes the stored rank off the main thread. The String result is always empty, and any
	 * exception from getRank is ignored.
	 */
	protected class LoadRankAsynchTask extends
			AsyncTask<Void, Integer, String> {

		@Override
		protected String doInBackground(Void... params) {
			String result = "";
			try {
				getRank();
			} catch (Exception e) {
			}
			return result;

		}

		protected void onProgressUpdate(Integer... progress) {

		}

		@SuppressLint("NewApi")
		protected void onPostExecute(String result) {
			
			// Once the rank fetch has finished, a sidebar that is still opening is closed.
			if (mLayout != null && mLayout.isOpening())
				mLayout.closeSidebar();

		}

	}

	/**
	 * Builds the menu labels from MENUE, or from MENUE1 when SplashScreen.itemPurchased is true,
	 * and creates the adapter in doInBackground. The adapter field is written there and read by
	 * LoadBackMenu on the main thread only after onPostExecute.
	 */
	protected class LoadBackAsynchTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			List<String> arrayList = new ArrayList<String>();
			if (!SplashScreen.itemPurchased) {
				for (String item : MENUE) {
					arrayList.add(item);
				}
			} else {
				for (String item : MENUE1) {
					arrayList.add(item);
				}

			}
			adapter = new DashboardAdapter(LoungeAC.this, R.layout.list_item,
					arrayList, m_onSearchMenu);
			return null;
		}

		@SuppressLint("NewApi")
		protected void onPostExecute(Void result) {
			
			// Attaches the new adapter and listeners, then closes the loading dialog.
			LoadBackMenu();
		}

	}

}
