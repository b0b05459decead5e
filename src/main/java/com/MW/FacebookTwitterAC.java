/*
 * Shows one web page in a WebView, taking its starting address from the "URL" intent extra, with
 * home, back, forward and refresh buttons around it. The back, forward and refresh buttons show
 * the progress bar and the parent activity's title-bar spinner before they navigate. The
 * WebViewClient's onPageFinished hides both again and sets which of back and forward can be
 * clicked from the WebView's history. Links open inside the same WebView, and the hardware back
 * key returns to the starting address. Several calls go through getParent(), so the activity has
 * to be hosted inside a parent activity.
 */
package com.MW;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class FacebookTwitterAC extends Activity {
	
	/**
	 * Starting address, used by the first load, the home button and the back key; it stays null
	 * when the intent has no extras.
	 */
	String value;
	WebView webview;
	public ProgressBar prograssBar;
	ImageButton btnBackward,btnForward,btnRefresh,btnBack;
   public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.webview_ac);
       
        prograssBar = (ProgressBar) findViewById(R.id.progressbar);
        prograssBar.setVisibility(ProgressBar.VISIBLE);
        // The spinner belongs to the parent activity's window, not to this one.
        this.getParent().setProgressBarIndeterminateVisibility(true);        
     
       webview = (WebView) findViewById(R.id.WebView01);
       LinearLayout mAdLayout = (LinearLayout) this.findViewById(R.id.AdLayout);
       RelativeLayout.LayoutParams lpp = new RelativeLayout.LayoutParams(
			    RelativeLayout.LayoutParams.WRAP_CONTENT,
			    RelativeLayout.LayoutParams.WRAP_CONTENT);
       
       DisplayMetrics mDisplayMetrics = new DisplayMetrics();
       getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
       int heightPixels = mDisplayMetrics.heightPixels;
       float mDensity = mDisplayMetrics.density;
       int widthPixels = mDisplayMetrics.widthPixels;
        @SuppressWarnings("unused")
		int mAdWidth = (int)(heightPixels*mDensity);
        mAdLayout.setGravity(Gravity.CENTER_HORIZONTAL);
       Bundle extras = getIntent().getExtras(); 
		  if (extras != null) {
		   	 value = extras.getString("URL");
		  
		  }
      
       btnBack = (ImageButton) findViewById(R.id.btnBack);
       btnBack.setImageResource(R.drawable.home);
       btnBack.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Loads the starting address again as a new history entry instead of stepping back
				// through history.
				webview.loadUrl(value);
				
			}
		});

       btnBackward = (ImageButton) findViewById(R.id.btnBackward);
       btnBackward.setOnClickListener(new View.OnClickListener(){

		public void onClick(View v) {
			prograssBar.setVisibility(View.VISIBLE);
			getParent().setProgressBarIndeterminateVisibility(true);
		    webview.goBack();
		  
		}
    	   
       });
       
       btnRefresh = (ImageButton) findViewById(R.id.btnRefresh);
       btnRefresh.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				prograssBar.setVisibility(View.VISIBLE);
				getParent().setProgressBarIndeterminateVisibility(true);
			    webview.reload();
			  
			}
	    	   
	       });

       btnForward = (ImageButton) findViewById(R.id.btnForward);
       btnForward.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				prograssBar.setVisibility(View.VISIBLE);
				getParent().setProgressBarIndeterminateVisibility(true);
			   
			    webview.goForward();
			}
	    	   
	       });
       
       
       
       webview.getSettings().setJavaScriptEnabled(true);
       webview.setWebViewClient(new WebViewClient(){
           
    	   
           // Loads each clicked link in this same view and returns true, so the WebView does not
           // hand the link to another application.
           public boolean shouldOverrideUrlLoading(WebView view, String url)
           {
               view.loadUrl(url);
               return true;
           }
           public void onPageStarted(WebView view, String address, Bitmap favicon)
           {
           	// Back becomes clickable as soon as any page starts, and forward is re-checked against
           	// history; onPageFinished then sets both from the final history state.
           	btnBackward.setClickable(true);
           	btnForward.setClickable(webview.canGoForward());
           	
           }
           public void onPageFinished(WebView view, String address)
           {
           	
           	 btnBackward.setClickable(webview.canGoBack());
           	 btnForward.setClickable(webview.canGoForward());
           	 // Hiding both indicators here closes every progress display opened by the buttons,
           	 // including after a home reload.
           	 prograssBar.setVisibility(View.INVISIBLE);
       			getParent().setProgressBarIndeterminateVisibility(false);
               
           }
       });
    
       

       // If loadUrl throws, the dialog is built on the parent activity's context, not on this
       // activity's context.
       try {
        webview.loadUrl(value);
       }catch (Exception e) {
			
			AlertDialog.Builder adb = new AlertDialog.Builder(getParent());
			adb.setTitle("No Network Connectivity");
			adb.setMessage("MouseWait is experiencing connectivity problems at this time, please try again in a few minutes or you can email support at support@helpdesk.example");
			adb.setPositiveButton("Ok", null);
			adb.show();
		}
    }
   
   /**
    * The back key reloads the starting address; because the superclass method is not called, the
    * activity stays open.
    */
   public void onBackPressed(){
   	webview.loadUrl(value);
   	Log.v("BAck","Pressing back button of emulator");
					
   }
   
    public void adWhirlGeneric() {
    } 
  }
