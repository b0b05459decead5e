/*
 * Shows the page named by the "URL" extra inside a parent activity, with Home, Back, backward,
 * refresh and forward buttons around a WebView. Each load shows the local progress bar and the
 * parent's indeterminate progress indicator, and onPageFinished hides both again. JavaScript
 * alerts and confirms appear as dialogs on the parent. The static fields openType and
 * m_FoodDetailMessage are set outside this class and decide back handling. When openType is 0 the
 * activity finishes; any other value hands control to m_FoodDetailMessage. onResume also routes
 * MainTabBarActivity's back action to the same handler.
 */
package com.MW;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.MW.app.MainTabBarActivity;
import com.MW.group.TabGroupActivity;
import com.MW.util.AndroidBug5497Workaround;

public class WebViewAC extends Activity {
	WebView webview;

	String value;
	private Activity context;

	public ProgressBar prograssBar;
	/**
	 * Static, so every instance shares them; other code must set them before launch, and
	 * m_FoodDetailMessage must be non-null whenever openType is nonzero.
	 */
	public static FoodAC.FoodDetailMessage m_FoodDetailMessage;
	public static int openType = 0;
	ImageButton btnBackward, btnHome, btnRefresh, btnForward, btnBack;
	SharedPreferences app_preferences;
	SharedPreferences.Editor editor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_ac);
		AndroidBug5497Workaround.assistActivity(this);

		// Dialogs are built on the parent, and getParent() is dereferenced on the next lines, so
		// this activity has to run inside a parent.
		context = this.getParent();
		prograssBar = (ProgressBar) findViewById(R.id.progressbar);
		prograssBar.setVisibility(ProgressBar.VISIBLE);
		this.getParent().setProgressBarIndeterminateVisibility(true);
		webview = (WebView) findViewById(R.id.WebView01);

		Log.v("WebViewAC onCreate", "WebViewAC Creation");

		app_preferences = PreferenceManager
				.getDefaultSharedPreferences(WebViewAC.this);

		editor = app_preferences.edit();

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// The URL extra is needed: value is dereferenced below, and without extras it stays
			// null.
			value = extras.getString("URL");
		}

		// Turns on zoom controls and the farthest default zoom for this one exact URL only.
		if (value.equals("http://allears.net/dlr/din/menu/menus.htm")) {

			webview.getSettings().setBuiltInZoomControls(true);

			webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		}

		btnHome = (ImageButton) findViewById(R.id.btnHome);
		btnHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Home reloads the starting URL held in value rather than moving through history.
				LoadURL();

			}

		});

		btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onClickBackButton();
			}

		});

		// For openType above 0, Back is shown and Home hidden; for 0 or below, the reverse.
		if (openType > 0) {
			btnBack.setVisibility(ImageButton.VISIBLE);
			btnHome.setVisibility(ImageButton.INVISIBLE);
		} else {
			btnBack.setVisibility(ImageButton.INVISIBLE);
			btnHome.setVisibility(ImageButton.VISIBLE);
		}

		btnBackward = (ImageButton) findViewById(R.id.btnBackward);
		btnBackward.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				prograssBar.setVisibility(ProgressBar.VISIBLE);
				WebViewAC.this.getParent().setProgressBarIndeterminateVisibility(
						true);
				webview.goBack();
			}

		});
		btnRefresh = (ImageButton) findViewById(R.id.btnRefresh);
		btnRefresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				prograssBar.setVisibility(ProgressBar.VISIBLE);
				WebViewAC.this.getParent().setProgressBarIndeterminateVisibility(
						true);
				webview.reload();
			}

		});
		btnForward = (ImageButton) findViewById(R.id.btnForward);
		btnForward.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				prograssBar.setVisibility(ProgressBar.VISIBLE);
				WebViewAC.this.getParent().setProgressBarIndeterminateVisibility(
						true);
				webview.goForward();
			}

		});

		WebSettings webSettings = this.webview.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setAppCacheEnabled(true);
		// Built-in zoom controls are off only for the bundled asset page and on for every other
		// URL.
		if (value.equals("file:///android_asset/video1.html")) {
			webSettings.setBuiltInZoomControls(false);
		} else {
			webSettings.setBuiltInZoomControls(true);
		}
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSavePassword(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);

		// When a page finishes, backward and forward become clickable only if the WebView has
		// history in that direction, and both progress indicators are hidden.
		webview.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				btnBackward.setClickable(webview.canGoBack());
				btnForward.setClickable(webview.canGoForward());
				prograssBar.setVisibility(ProgressBar.INVISIBLE);
				WebViewAC.this.getParent().setProgressBarIndeterminateVisibility(
						false);
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				prograssBar.setVisibility(ProgressBar.VISIBLE);
				WebViewAC.this.getParent().setProgressBarIndeterminateVisibility(
						true);
				btnBackward.setClickable(true);
				btnForward.setClickable(webview.canGoForward());

			}

			// Returns the base class result, so the WebView loads the link itself; this override
			// only shows progress first.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				prograssBar.setVisibility(ProgressBar.VISIBLE);
				WebViewAC.this.getParent().setProgressBarIndeterminateVisibility(
						true);
				return super.shouldOverrideUrlLoading(view, url);
			}

		});

		webview.setWebChromeClient(new WebChromeClient() {

			// Returning true tells the WebView the alert is handled here. The dialog cannot be
			// dismissed except by OK, and only OK calls result.confirm(), so the page's script
			// waits until the user taps it.
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				Log.v("Error", "dialogggggggggggg " + message + " ");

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

			// OK confirms and Cancel cancels the JsResult. The dialog is not cancelable, so the
			// result is always settled by one of the two buttons.
			@Override
			public boolean onJsConfirm(WebView view, String url,
					String message, final JsResult result) {

				Log.v("Error", "dialogggggggggggg " + message + " ");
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

				alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.cancel();
						dialog.cancel();

					}

				});
				alert.setCancelable(false);
				alert.show();
				return true;
			}

		});

		// Returning true consumes every long press, so the WebView's own long-press handling never
		// runs.
		webview.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				return true;
			}
		});

		LoadURL();
	}

	/**
	 * Shows progress and loads value. If loadUrl throws, a connectivity dialog is shown on the
	 * parent instead.
	 */
	private void LoadURL() {
		try {
			prograssBar.setVisibility(ProgressBar.VISIBLE);
			this.getParent().setProgressBarIndeterminateVisibility(true);
			webview.loadUrl(value);
		} catch (Exception ex) {
			AlertDialog.Builder adb = new AlertDialog.Builder(context);
			adb.setTitle("No Network Connectivity");
			adb.setMessage("MouseWait is experiencing connectivity problems at this time, please try again in a few minutes or you can email support at support@helpdesk.example");
			adb.setPositiveButton("Ok", null);
			adb.show();
		}
	}

	/**
	 * After OK, stores From_Lounge as 1 in the default preferences and commits before starting
	 * LoginAC. The parent must be a TabGroupActivity, because it is cast to one to push LoginAC as
	 * a child.
	 */
	protected void GoToLogin() {
		AlertDialog.Builder adb = new AlertDialog.Builder(context);
		adb.setTitle("Information!");
		adb.setMessage("Please provide your profile in MouseRank page, before posting comments.");
		adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				WebViewAC.this.getParent().setProgressBarIndeterminateVisibility(
						true);

				editor.putInt("From_Lounge", 1);
				editor.commit();

				Intent myIntent = new Intent(context, LoginAC.class);

				((TabGroupActivity) context).startChildActivity(
						"LoginAC", myIntent);
			}
		});

		adb.show();

	}

	@Override
	public void onBackPressed() {
		// super is never called: the back button's handler decides.
		this.onClickBackButton();

		Log.v("BAck", "Pressing back button of emulator");
	}

	@Override
	protected void onResume() {
		super.onResume();

		app_preferences.getInt("From_Lounge", -1);

		// Replaced on every resume, so the most recently resumed instance handles
		// MainTabBarActivity's back action.
		MainTabBarActivity.backActionInterface = new MainTabBarActivity.BackActionInterface(){

			@Override
			public void onBackAction() {
			onClickBackButton();				
			}
			
		};
	}

	public void adWhirlGeneric() {
	}

	/**
	 * Every nonzero openType ends in OnClickbackButton with that same value (the 2 branch passes a
	 * literal equal to it); only 0 finishes the activity.
	 */
	private void onClickBackButton() {
		if (openType != 0) {

			if (openType == 1) {

				m_FoodDetailMessage.OnClickbackButton(openType);

			} else if (openType == 2) {

				m_FoodDetailMessage.OnClickbackButton(2);

			} else if (openType == 3) {

				m_FoodDetailMessage.OnClickbackButton(openType);

			} else if (openType == 4) {

				m_FoodDetailMessage.OnClickbackButton(openType);

			} else {

				m_FoodDetailMessage.OnClickbackButton(openType);

			}
		} else {
			finish();
		}
	}

}
